package galtezo.sdk.core.platform.channel;

import app.ads.ui.widget.listener.AdLifecycleListener;

/**
 * Full-screen video: loads a WindMill full-screen ad for the model, then shows it.
 */
public class SecondaryLoader extends AdLoader {

    @Override
    public void load(AdLifecycleListener listener) {
        adsdk.core.ad.preload.loader.AdLoader.loadFullScreenAd(activity, model, listener, null);
    }
}
