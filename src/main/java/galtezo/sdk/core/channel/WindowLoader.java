package galtezo.sdk.core.channel;

import app.ads.ui.widget.listener.AdLifecycleListener;
import galtezo.sdk.core.platform.channel.AdLoader;

/**
 * Interstitial: loads a WindMill interstitial for the model, then shows it.
 */
public class WindowLoader extends AdLoader {

    @Override
    public void load(AdLifecycleListener listener) {
        adsdk.core.ad.preload.loader.AdLoader.loadInterstitialAd(activity, model, listener, null);
    }
}
