package com.ipd.dsp.request;

/** Stand-in for the ipd.dsp ad SDK: DspNativeAdRequest (one ad). */
public class DspNativeAdRequest extends DspAdRequest {
    public DspNativeAdRequest(String posId) {
        super(posId);
    }

    public int getAdNum() {
        return 1;
    }
}
