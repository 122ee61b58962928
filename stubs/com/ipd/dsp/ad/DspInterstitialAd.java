package com.ipd.dsp.ad;

/** Stand-in for the ipd.dsp ad SDK: DspInterstitialAd. */
public interface DspInterstitialAd {
}
