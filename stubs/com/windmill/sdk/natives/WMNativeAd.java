package com.windmill.sdk.natives;

import android.content.Context;

import com.windmill.sdk.WindMillError;

import java.util.ArrayList;
import java.util.List;
import java.util.Collections;
import com.windmill.sdk.models.AdInfo;

/** Stand-in for WindMill's native-ad loader: loads the requested number of ads at once. */
public class WMNativeAd {
    private final Context context;
    private final WMNativeAdRequest request;
    private final List<WMNativeAdData> data = new ArrayList<>();

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        this.context = context;
        this.request = request;
    }

    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }

    public void loadAd(NativeAdLoadListener listener) {
        data.clear();
        for (int i = 0; i < Math.max(1, request.adCount); i++) data.add(new WMNativeAdData(context, request.placementId));
        // onFeedAdLoad runs before loadAd returns; WindMill calls it after a network load.
        listener.onFeedAdLoad(request.placementId);
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return data;
    }

    public void destroy() {
        data.clear();
    }

    /** The loaded ad while it is ready, with the stand-in's fixed eCPM. */
    public List<AdInfo> checkValidAdCaches() {
        return !data.isEmpty() ? Collections.singletonList(new AdInfo(request.placementId)) : Collections.<AdInfo>emptyList();
    }
}
