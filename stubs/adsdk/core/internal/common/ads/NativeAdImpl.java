package adsdk.core.internal.common.ads;

import com.ipd.dsp.ad.DspNativeAd;
import com.ipd.dsp.internal.d1.d;

/** Stand-in for the ipd.dsp ad SDK internals: a loaded DspNativeAd over its response item. */
public class NativeAdImpl implements DspNativeAd {
    public final d item;

    public NativeAdImpl(d item) {
        this.item = item;
    }
}
