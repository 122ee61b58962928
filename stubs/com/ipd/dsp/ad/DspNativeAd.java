package com.ipd.dsp.ad;

/** Stand-in for the ipd.dsp ad SDK: DspNativeAd. */
public interface DspNativeAd {
}
