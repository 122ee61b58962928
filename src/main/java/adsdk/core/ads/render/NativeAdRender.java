package adsdk.core.ads.render;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRender;

/**
 * Builds the view of a self-render native ad for connectAdToView: a plain frame the SDK fills.
 */
public class NativeAdRender implements WMNativeAdRender<WMNativeAdData> {

    /**
     * interactionType is ignored, so every ad gets the same empty frame, which connectAdToView
     * then fills.
     */
    @Override
    public View createView(Context context, int interactionType) {
        return new FrameLayout(context);
    }

    /**
     * Nothing is bound here, because the frame from createView is passed to connectAdToView as is.
     */
    @Override
    public void renderAdView(View view, WMNativeAdData adData) {
    }
}
