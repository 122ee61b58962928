package com.anythink.core.common.k.c.a;

/** Stand-in for the TopOn (AnyThink) ad SDK: a mixed-format base ad. */
public class a_2 {
}
