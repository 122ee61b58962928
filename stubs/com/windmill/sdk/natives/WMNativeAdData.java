package com.windmill.sdk.natives;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

/**
 * Stand-in for the WindMill (ToBid) ad SDK's native ad data: a self-render ad that is not a
 * download ad. Connecting it to a container puts the app's render view there, with a grey
 * placeholder inside, and reports the exposure.
 */
public class WMNativeAdData {
    private final String placementId;
    private NativeAdInteractionListener interactionListener;

    WMNativeAdData(String placementId) {
        this.placementId = placementId;
    }

    public boolean isExpressAd() {
        return false;
    }

    public int getInteractionType() {
        return 0;
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setDownloadListener(AppDownloadListener listener) {
    }

    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
    }

    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
        View view = render.createView(activity, getInteractionType());
        view.setBackgroundColor(Color.LTGRAY);
        render.renderAdView(view, this);
        container.addView(view);
        if (interactionListener != null) interactionListener.onADExposed(new AdInfo(placementId));
    }

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);

        void onADError(AdInfo adInfo, WindMillError error);
    }

    public interface AppDownloadListener {
        void onIdle();

        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onInstalled(String fileName, String appName);
    }

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
