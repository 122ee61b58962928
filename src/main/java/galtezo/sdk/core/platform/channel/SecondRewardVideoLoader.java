package galtezo.sdk.core.platform.channel;

import galtezo.sdk.core.channel.OverlayLoader;

/** The second rewarded-video type: served like OverlayLoader. */
public class SecondRewardVideoLoader extends OverlayLoader {
}
