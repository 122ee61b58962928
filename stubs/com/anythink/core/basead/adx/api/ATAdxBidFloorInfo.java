package com.anythink.core.basead.adx.api;

/** Stand-in for the TopOn (AnyThink) ad SDK: ADX bid floor. */
public class ATAdxBidFloorInfo {
}
