package com.anythink.core.api;

/** Stand-in for the TopOn (AnyThink) ad SDK: ATAdInfo. */
public class ATAdInfo {
}
