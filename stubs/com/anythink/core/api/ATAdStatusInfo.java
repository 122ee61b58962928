package com.anythink.core.api;

/** Stand-in for the TopOn (AnyThink) ad SDK: ATAdStatusInfo. */
public class ATAdStatusInfo {
}
