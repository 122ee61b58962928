package com.windmill.sdk.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.windmill.sdk.models.AdInfo;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the WindMill (ToBid) ad SDK's splash ad: loading succeeds at once; showing puts a
 * grey placeholder in the container and reports present, then close.
 */
public class WMSplashAd {
    private final Activity activity;
    private final String placementId;
    private final WMSplashAdListener listener;
    private boolean ready;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.activity = activity;
        this.placementId = request.placementId;
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAdOnly() {
        ready = true;
        listener.onSplashAdSuccessLoad(placementId);
    }

    public List<AdInfo> checkValidAdCaches() {
        return ready ? Collections.singletonList(new AdInfo(placementId)) : Collections.<AdInfo>emptyList();
    }

    public void showAd(ViewGroup container) {
        ready = false;
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.LTGRAY);
        container.addView(placeholder);
        AdInfo info = new AdInfo(placementId);
        listener.onSplashAdSuccessPresent(info);
        listener.onSplashClosed(info, null);
    }
}
