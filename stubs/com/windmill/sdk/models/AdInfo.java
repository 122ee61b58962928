package com.windmill.sdk.models;

/**
 * Stand-in for the WindMill (ToBid) ad SDK's ad info: the placement that was loaded, served by
 * this stand-in with a fixed small eCPM (in cents).
 */
public class AdInfo {
    private final String placementId;

    public AdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public String getNetworkName() {
        return "windmill";
    }

    public int getNetworkId() {
        return 0;
    }

    public String geteCPM() {
        return "10";
    }
}
