package com.anythink.core.common.c;

/** Stand-in for the TopOn (AnyThink) ad SDK: the entry ad scenario. */
public class a_2 {
}
