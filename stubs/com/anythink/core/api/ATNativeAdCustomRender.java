package com.anythink.core.api;

/** Stand-in for the TopOn (AnyThink) ad SDK: a custom render for mixed native ads. */
public interface ATNativeAdCustomRender {
}
