package com.windmill.sdk.splash;

/** Stand-in for WindMill's splash "eye" (zoom-out) ad; the stand-in never offers one. */
public interface IWMSplashEyeAd {
}
