package com.windmill.sdk.reward;

/** Stand-in for the WindMill (ToBid) ad SDK's reward result. */
public class WMRewardInfo {
    private final boolean reward;

    public WMRewardInfo(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }
}
