package com.windmill.sdk.reward;

/** Stand-in for WindMill's reward result. */
public class WMRewardInfo {
    public boolean isReward() {
        // Always true; WindMill can report no reward.
        return true;
    }
}
