package com.anythink.core.common.g;

import android.content.Context;

import com.anythink.core.basead.adx.api.ATAdxBidFloorInfo;

import java.util.Map;

/** Stand-in for the TopOn (AnyThink) ad SDK: a load request. */
public class w {
    public com.anythink.core.common.c.b c;
    public int b;
    public Map<String, Object> e;
    public ATAdxBidFloorInfo j;
    public Context context;

    public void a(Context context) {
        this.context = context;
    }
}
