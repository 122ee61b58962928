package galtezo.sdk.core.platform.channel;

import galtezo.sdk.core.channel.WindowLoader;

/** Full-screen video: WindMill serves it through its interstitial ad (as the preloader does). */
public class FullVideoLoader extends WindowLoader {
}
