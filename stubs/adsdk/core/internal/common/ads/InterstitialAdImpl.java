package adsdk.core.internal.common.ads;

import com.ipd.dsp.ad.DspInterstitialAd;
import com.ipd.dsp.internal.d1.d;

/** Stand-in for the ipd.dsp ad SDK internals: a loaded DspInterstitialAd over its response item. */
public class InterstitialAdImpl implements DspInterstitialAd {
    public final d item;

    public InterstitialAdImpl(d item) {
        this.item = item;
    }
}
