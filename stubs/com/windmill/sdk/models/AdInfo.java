package com.windmill.sdk.models;

/** Stand-in for WindMill's AdInfo: the stand-in network fills every placement at a fixed small eCPM. */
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
        return "stand-in";
    }

    public int getNetworkId() {
        return 0;
    }

    public String geteCPM() {
        return "1.00";
    }
}
