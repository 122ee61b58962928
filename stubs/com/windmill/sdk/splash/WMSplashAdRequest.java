package com.windmill.sdk.splash;

import java.util.Map;

/** Stand-in for WindMill's splash request. */
public class WMSplashAdRequest {
    public final String placementId;

    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
