package com.windmill.sdk.natives;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

/**
 * Stand-in for one WindMill native (template) ad: render() makes a placeholder view and reports
 * it rendered, then exposed.
 */
public class WMNativeAdData {
    private final Context context;
    private final String placementId;
    private NativeAdInteractionListener listener;

    public WMNativeAdData(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);

        void onADError(AdInfo adInfo, WindMillError error);
    }

    public boolean isExpressAd() {
        return true;
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setBackgroundColor(Color.LTGRAY);
        AdInfo info = new AdInfo(placementId);
        if (listener == null) return;
        listener.onADRenderSuccess(info, view, -1, -2);
        listener.onADExposed(info);
    }
}
