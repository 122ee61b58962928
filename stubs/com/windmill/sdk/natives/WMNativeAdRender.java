package com.windmill.sdk.natives;

import android.content.Context;
import android.view.View;

/** Stand-in for the WindMill (ToBid) ad SDK's self-render view builder. */
public interface WMNativeAdRender<T extends WMNativeAdData> {
    View createView(Context context, int interactionType);

    void renderAdView(View view, T adData);
}
