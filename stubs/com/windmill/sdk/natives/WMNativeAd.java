package com.windmill.sdk.natives;

import android.content.Context;

import com.windmill.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the WindMill (ToBid) ad SDK's native ad: a load succeeds at once with one
 * self-render ad.
 */
public class WMNativeAd {
    private final String placementId;
    private final List<WMNativeAdData> dataList = new ArrayList<>();

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        this.placementId = request.placementId;
    }

    public void loadAd(NativeAdLoadListener listener) {
        dataList.clear();
        dataList.add(new WMNativeAdData(placementId));
        listener.onFeedAdLoad(placementId);
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return dataList;
    }

    public List<AdInfo> checkValidAdCaches() {
        return dataList.isEmpty() ? Collections.<AdInfo>emptyList() : Collections.singletonList(new AdInfo(placementId));
    }

    public void destroy() {
        dataList.clear();
    }

    public interface NativeAdLoadListener {
        void onError(com.windmill.sdk.WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }
}
