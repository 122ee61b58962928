package com.windmill.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

/**
 * Stand-in for one WindMill native (template) ad: render() makes a placeholder view and reports
 * it rendered, then exposed; connectAdToView puts the app's view in the container and reports it
 * exposed. It is no download ad and offers no dislike choice.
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
        // Exposure is reported at once, before the view is on screen; WindMill reports it when the
        // ad is shown.
        listener.onADExposed(info);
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

    public int getInteractionType() {
        return 0;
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
        if (listener != null) listener.onADExposed(new AdInfo(placementId));
    }
}
