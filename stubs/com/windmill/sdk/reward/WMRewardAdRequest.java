package com.windmill.sdk.reward;

import java.util.Map;

/** Stand-in for WindMill's rewarded-video request. */
public class WMRewardAdRequest {
    public final String placementId;

    public WMRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
