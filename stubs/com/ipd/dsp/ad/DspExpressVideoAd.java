package com.ipd.dsp.ad;

/** Stand-in for the ipd.dsp ad SDK: DspExpressVideoAd. */
public interface DspExpressVideoAd {
}
