package com.anythink.core.common.k.d;

import android.content.Context;

import com.anythink.core.api.ATNativeAdCustomRender;

/** Stand-in for the TopOn (AnyThink) ad SDK: the settings of a mixed-format ad and their builder. */
public class a_2 {
    public Context context;
    public com.anythink.core.common.k.e.a_2 listener;

    public static class a_3 {
        final a_2 config = new a_2();

        public a_3 a(Context context) {
            config.context = context;
            return this;
        }

        public a_3 a(Object value) {
            return this;
        }

        public a_3 a(ATNativeAdCustomRender render) {
            return this;
        }

        public a_3 a(com.anythink.core.common.k.e.a_2 listener) {
            config.listener = listener;
            return this;
        }

        public a_2 a() {
            return config;
        }
    }
}
