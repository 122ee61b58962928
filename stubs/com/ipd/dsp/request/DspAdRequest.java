package com.ipd.dsp.request;

/** Stand-in for the ipd.dsp ad SDK: an ad request for a position. */
public class DspAdRequest {
    final String posId;

    public DspAdRequest(String posId) {
        this.posId = posId;
    }

    public String getAppId() {
        return null;
    }

    public String getPosId() {
        return posId;
    }

    public String getUserId() {
        return null;
    }

    public boolean isDownloadConfirm() {
        return false;
    }
}
