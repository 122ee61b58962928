package com.windmill.sdk.reward;

import java.util.Map;

/** Stand-in for the WindMill (ToBid) ad SDK's rewarded video request. */
public class WMRewardAdRequest {
    final String placementId;

    public WMRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
