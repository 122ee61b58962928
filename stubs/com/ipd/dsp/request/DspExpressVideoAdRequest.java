package com.ipd.dsp.request;

/** Stand-in for the ipd.dsp ad SDK: DspExpressVideoAdRequest (one ad). */
public class DspExpressVideoAdRequest extends DspAdRequest {
    public DspExpressVideoAdRequest(String posId) {
        super(posId);
    }

    public int getAdNum() {
        return 1;
    }
}
