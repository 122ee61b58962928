package galtezo.sdk.core.channel;

import app.ads.ui.widget.listener.AdLifecycleListener;
import galtezo.sdk.core.platform.channel.AdLoader;

/**
 * Rewarded video: loads a WindMill reward ad for the model, then shows it.
 */
public class OverlayLoader extends AdLoader {

    @Override
    public void load(AdLifecycleListener listener) {
        adsdk.core.ad.preload.loader.AdLoader.loadRewardAd(activity, model, listener, null);
    }
}
