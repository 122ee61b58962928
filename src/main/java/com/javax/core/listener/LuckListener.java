package com.javax.core.listener;

/**
 * What the ad layer reports back to a screen; every method is optional.
 */
public interface LuckListener {

    default void onSuccess() {
    }

    default void onClose() {
    }

    default void onError() {
    }

    default void onRewardClose(int type, String rewardBean) {
    }
}
