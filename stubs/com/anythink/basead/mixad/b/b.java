package com.anythink.basead.mixad.b;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.common.k.c.a.a_2;

/** Stand-in for the TopOn (AnyThink) ad SDK: makes the mixed-format ad for an adapter; it is shown at once. */
public class b {
    public static a_2 a(CustomBannerAdapter adapter, com.anythink.core.common.k.d.a_2 config) {
        com.anythink.core.common.k.c.a.b ad = new com.anythink.core.common.k.c.a.b(config.context);
        config.listener.a();
        return ad;
    }
}
