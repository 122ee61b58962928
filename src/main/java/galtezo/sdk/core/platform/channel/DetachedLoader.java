package galtezo.sdk.core.platform.channel;

import app.ads.ui.widget.listener.AdLifecycleListener;

/**
 * Self-render native: loads a WindMill native ad for the model, then shows it in the container, or as the render dialog when there is none.
 */
public class DetachedLoader extends AdLoader {

    @Override
    public void load(AdLifecycleListener listener) {
        adsdk.core.ad.preload.loader.AdLoader.loadSelfRenderFeedAd(activity, model, listener, null);
    }
}
