package com.ipd.dsp.request;

/** Stand-in for the ipd.dsp ad SDK: an interstitial request (no shake, no slide, falling view on). */
public class DspInterstitialAdRequest extends DspAdRequest {
    public DspInterstitialAdRequest(String posId) {
        super(posId);
    }

    public boolean isShakeable() {
        return false;
    }

    public int getShakeRequireForce() {
        return 0;
    }

    public boolean isDisableFallingView() {
        return false;
    }

    public boolean isEnableSlideView() {
        return false;
    }
}
