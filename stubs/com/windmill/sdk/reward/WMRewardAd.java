package com.windmill.sdk.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for WindMill's rewarded video: loads at once, and show() plays nothing and, on the
 * main looper, calls back
 * start, end, reward and close in that order.
 */
public class WMRewardAd {
    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private boolean ready;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        ready = true;
        // Success is reported before loadAd() returns; WindMill reports it later, after a network
        // load.
        if (listener != null) listener.onVideoAdLoadSuccess(request.placementId);
    }

    public void show(Activity activity, HashMap<String, String> options) {
        AdInfo info = new AdInfo(request.placementId);
        ready = false;
        if (listener == null) return;
        // A real ad plays in its own screen after show() returns: the callbacks come on the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onVideoAdPlayStart(info);
            listener.onVideoAdPlayEnd(info);
            listener.onVideoRewarded(info, new WMRewardInfo());
            listener.onVideoAdClosed(info);
        });
    }

    /** The loaded ad while it is ready, with the stand-in's fixed eCPM. */
    public List<AdInfo> checkValidAdCaches() {
        return ready ? Collections.singletonList(new AdInfo(request.placementId)) : Collections.<AdInfo>emptyList();
    }
}
