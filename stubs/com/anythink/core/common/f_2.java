package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.common.g.b;
import com.anythink.core.common.g.w;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the TopOn (AnyThink) ad SDK: the per-placement load manager. A load succeeds at once with one ad; taking the
 * ready request uses it up. */
public class f_2 {
    final List<ATAdInfo> ads = new ArrayList<>();

    public static f_2 a(Context context, String placementId, String format) {
        return new f_2();
    }

    public void b(Context context, String format, String placementId, w request, com.anythink.core.common.c.a_2 scenario) {
        ads.clear();
        ads.add(new ATAdInfo());
    }

    public b a(Context context, boolean isShow, boolean checkOnly, Map<String, Object> localeParams) {
        return ads.isEmpty() ? null : new b();
    }

    public List<ATAdInfo> b(Context context) {
        return ads;
    }

    public ATAdStatusInfo a(Context context, Map<String, Object> localeParams) {
        return new ATAdStatusInfo();
    }

    public void a(b request) {
        ads.clear();
    }

    public boolean g() {
        return false;
    }
}
