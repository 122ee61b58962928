package com.anythink.core.common.c;

/** Stand-in for the TopOn (AnyThink) ad SDK: the request event id. */
public class b {
}
