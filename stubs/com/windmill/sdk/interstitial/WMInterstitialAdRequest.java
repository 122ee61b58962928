package com.windmill.sdk.interstitial;

import java.util.Map;

/** Stand-in for WindMill's interstitial / full-screen request. */
public class WMInterstitialAdRequest {
    public final String placementId;

    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
