package com.anythink.core.common.g;

/** Stand-in for the TopOn (AnyThink) ad SDK: a loaded request and its ad (null until loaded). */
public class b {
    Object ad;

    public Object e() {
        return ad;
    }
}
