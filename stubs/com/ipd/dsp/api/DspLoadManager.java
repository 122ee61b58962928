package com.ipd.dsp.api;

import com.ipd.dsp.ad.DspExpressVideoAd;
import com.ipd.dsp.ad.DspInterstitialAd;
import com.ipd.dsp.ad.DspNativeAd;

import java.util.List;

/** Stand-in for the ipd.dsp ad SDK: the load listeners. */
public interface DspLoadManager {
    interface NativeAdListener {
        void onLoadError(int code, String message);

        void onNativeAdLoad(List<DspNativeAd> ads);
    }

    interface InterstitialAdListener {
        void onLoadError(int code, String message);

        void onInterstitialAdLoad(DspInterstitialAd ad);
    }

    interface ExpressVideoAdListener {
        void onLoadError(int code, String message);

        void onExpressVideoAdLoad(List<DspExpressVideoAd> ads);
    }
}
