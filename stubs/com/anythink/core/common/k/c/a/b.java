package com.anythink.core.common.k.c.a;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** Stand-in for the TopOn (AnyThink) ad SDK: a mixed native ad shown as a banner view (a grey placeholder). */
public class b extends a_2 {
    final Context context;

    public b(Context context) {
        this.context = context;
    }

    public View a() {
        View view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }
}
