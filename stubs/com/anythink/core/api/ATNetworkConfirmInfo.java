package com.anythink.core.api;

/** Stand-in for the TopOn (AnyThink) ad SDK: ATNetworkConfirmInfo. */
public class ATNetworkConfirmInfo {
}
