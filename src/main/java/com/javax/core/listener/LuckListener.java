package com.javax.core.listener;

/**
 * What the app hears from one CoreLuck request (mapped by GalteZoController): shown, closed,
 * failed, and the rewarded video's end. Each caller overrides only what it needs.
 */
public interface LuckListener {
    default void onSuccess() {
    }

    default void onClose() {
    }

    default void onError() {
    }

    /**
     * Empty by default, so callers that show no rewarded video can ignore it.
     */
    default void onRewardClose(int type, String rewardBean) {
    }
}
