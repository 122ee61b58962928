package com.anythink.banner.a;

import android.content.Context;

import com.anythink.core.api.ATNetworkConfirmInfo;

/** Stand-in for the TopOn (AnyThink) ad SDK: the banner event listener. */
public interface b {
    void onBannerAdShow();

    void onBannerAdClose();

    void onBannerAdClicked();

    void onDeeplinkCallback(boolean success);

    void onDownloadConfirm(Context context, ATNetworkConfirmInfo networkConfirmInfo);
}
