package galtezo.sdk.core.platform.channel;

import app.ads.ui.widget.listener.AdLifecycleListener;

/**
 * Splash: loads the WindMill splash, then shows it in the container or over the screen.
 */
public class ForecastItem extends AdLoader {

    @Override
    public void load(AdLifecycleListener listener) {
        adsdk.core.ad.preload.loader.AdLoader.loadSplashAd(activity, listener);
    }
}
