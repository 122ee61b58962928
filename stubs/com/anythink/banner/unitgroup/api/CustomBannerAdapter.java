package com.anythink.banner.unitgroup.api;

import android.view.View;

import com.anythink.banner.a.b;

/** Stand-in for the TopOn (AnyThink) ad SDK: a network's banner adapter (plain banners only). */
public abstract class CustomBannerAdapter {
    protected b adEventListener;

    public boolean isMixNative() {
        return false;
    }

    public void setAdEventListener(b listener) {
        this.adEventListener = listener;
    }

    public abstract View getBannerView();

    public Object getTrackingInfo() {
        return null;
    }
}
