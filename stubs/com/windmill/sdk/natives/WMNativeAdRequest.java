package com.windmill.sdk.natives;

import java.util.Map;

/** Stand-in for the WindMill (ToBid) ad SDK's native ad request. */
public class WMNativeAdRequest {
    final String placementId;

    public WMNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
