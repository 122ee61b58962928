package com.windmill.sdk.splash;

/** Stand-in for the WindMill (ToBid) ad SDK's splash "eye" (small view after close). */
public interface IWMSplashEyeAd {
}
