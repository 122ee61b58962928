package com.windmill.sdk.splash;

import java.util.Map;

/** Stand-in for the WindMill (ToBid) ad SDK's splash request. */
public class WMSplashAdRequest {
    final String placementId;

    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
