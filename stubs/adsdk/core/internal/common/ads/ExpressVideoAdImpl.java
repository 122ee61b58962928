package adsdk.core.internal.common.ads;

import com.ipd.dsp.ad.DspExpressVideoAd;
import com.ipd.dsp.internal.d1.d;

/** Stand-in for the ipd.dsp ad SDK internals: a loaded DspExpressVideoAd over its response item. */
public class ExpressVideoAdImpl implements DspExpressVideoAd {
    public final d item;

    public ExpressVideoAdImpl(d item) {
        this.item = item;
    }
}
