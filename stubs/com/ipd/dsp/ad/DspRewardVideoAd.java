package com.ipd.dsp.ad;

/** Stand-in for the ipd.dsp ad SDK: the rewarded video and its events. */
public interface DspRewardVideoAd {
    interface InteractionListener {
        void onRewardVideoShow();

        void onRewardVideoClick();

        void onRewardVideoComplete();

        void onRewardVideoError(int code, String message);

        void onRewardVideoVerify();

        void onRewardVideoClose();
    }
}
