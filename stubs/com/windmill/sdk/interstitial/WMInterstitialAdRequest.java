package com.windmill.sdk.interstitial;

import java.util.Map;

/** Stand-in for the WindMill (ToBid) ad SDK's interstitial request. */
public class WMInterstitialAdRequest {
    final String placementId;

    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
