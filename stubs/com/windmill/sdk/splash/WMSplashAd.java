package com.windmill.sdk.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.windmill.sdk.models.AdInfo;

/**
 * Stand-in for WindMill's splash ad: loads at once; showAd puts a placeholder view in the
 * container and calls back present, then closed.
 */
public class WMSplashAd {
    private final Activity activity;
    private final WMSplashAdRequest request;
    private final WMSplashAdListener listener;
    private boolean ready;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAdOnly() {
        ready = true;
        listener.onSplashAdSuccessLoad(request.placementId);
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setBackgroundColor(Color.LTGRAY);
        container.removeAllViews();
        container.addView(view);
        ready = false;
        AdInfo info = new AdInfo(request.placementId);
        // Closed follows present at once; WindMill closes after a countdown or skip.
        listener.onSplashAdSuccessPresent(info);
        listener.onSplashClosed(info, null);
    }
}
