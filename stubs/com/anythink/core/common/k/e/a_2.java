package com.anythink.core.common.k.e;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.common.g.b;

/** Stand-in for the TopOn (AnyThink) ad SDK: the event listener of a mixed-format ad. */
public abstract class a_2 {
    public a_2(b request) {
    }

    public abstract void a();

    public abstract void b();

    public void a(View clickView) {
    }

    public abstract void a(boolean deeplinkSuccess);

    public abstract void a(Context context, ATNetworkConfirmInfo networkConfirmInfo);
}
