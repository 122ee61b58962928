/*
 * Keeps one a_2 per placement id in a static map and forwards most work to the f_2 instance that
 * the constructor obtains for that placement with the fixed format string "2". Callers get a
 * manager through a(Context, String). They can then query status and ad info, or start a load,
 * which packs the event id, format, locale params and bid floor into a w request. a(Context,
 * request, adapter, listener, render) then turns the loaded adapter into a View. a(String) drops
 * the cached manager so that the next lookup builds a new one.
 */
package com.anythink.banner.a;

import android.content.Context;
import android.view.View;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.basead.adx.api.ATAdxBidFloorInfo;
import com.anythink.core.common.f_2;
import com.anythink.core.common.g.w;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Banner 广告管理器
 */
public class a_2 {

    /**
     * Tag made from "Banner" plus this class's simple name.
     */
    public static final String a = "Banner" + a_2.class.getSimpleName();

    /**
     * Cache of managers keyed by placement id, with initial capacity 3; entries leave it only
     * through a(String).
     */
    public static final Map<String, a_2> e = new ConcurrentHashMap<>(3);

    public final Context b_4;

    public final f_2 d;
    public final String c;


    public a_2(Context context, String placementId) {
        // Only the application context is kept, so a manager held in the static map does not keep
        // the caller's Activity alive.
        b_4 = context.getApplicationContext();
        this.c = placementId;
        d = f_2.a(context, placementId, "2");
    }

    /**
     * Returns the cached manager for placementId, creating and storing one the first time that id
     * is seen.
     */
    public static a_2 a(Context context, String placementId) {
        a_2 manager = e.get(placementId);
        if (manager == null) {
            synchronized (a_2.class) {
               if (manager == null) {
                   manager = new a_2(context, placementId);
                   e.put(placementId, manager);
               }
            }
        }
        return manager;
    }

    /**
     * Forwards to f_2 with the fixed flags false and true; the result is the request object that
     * a(View...) and a(innerRequest) take.
     */
    public final com.anythink.core.common.g.b b(Context context, Map<String, Object> localeParams) {
        return d.a(context, false, true, localeParams);
    }

    public final void a(Context context,
                      int format,
                      com.anythink.core.common.c.a_2 entryAdScenario,
                      com.anythink.core.common.c.b requestEventId,
                      Map<String, Object> localeParams,
                      ATAdxBidFloorInfo adxBidFloorInfo) {
        // Builds a fresh request for each load and hands it to f_2 together with the stored
        // application context and the placement id.
        w requestBuilder = new w();
        requestBuilder.c = requestEventId;
        requestBuilder.a(context);
        requestBuilder.b = format;
        if (localeParams != null) {
            try {
                // The map is copied, so later changes to the caller's map do not reach the
                // request; if copying throws, the field keeps whatever w sets by default.
                requestBuilder.e = new HashMap<>(localeParams);
            } catch (Throwable t) {
                //ignore
            }
        }

        requestBuilder.j = adxBidFloorInfo;
        // Uses b_4 rather than the context argument, which is only passed to requestBuilder.a.
        d.b(b_4, "2", this.c, requestBuilder, entryAdScenario);
    }

    public final List<ATAdInfo> a(Context context) {
        return d.b(context);
    }

    public final ATAdStatusInfo a(Context context, Map<String, Object> localeParams) {
        return d.a(context, localeParams);
    }

    public final void a(com.anythink.core.common.g.b innerRequest) {
        d.a(innerRequest);
    }

    public final boolean a() {
        return d.g();
    }

    /**
     * Returns null when the adapter or request is null, when a mix-native request has no e()
     * payload, or when the built ad is not a com.anythink.core.common.k.c.a.b.
     */
    public final View a(Context context,
                                com.anythink.core.common.g.b request,
                                CustomBannerAdapter customAdapter,
                                b adListener,
                                ATNativeAdCustomRender nativeAdRender) {

        if (customAdapter != null && request != null) {
            // A plain banner adapter supplies its own view; the listener is attached first so that
            // events raised from then on reach it.
            if (!customAdapter.isMixNative()) {
                customAdapter.setAdEventListener(adListener);
                return customAdapter.getBannerView();
            }

            // Mix Ad
            if (request.e() == null) {
                // The mix-native builder is fed request.e(), so there is nothing to build without
                // it.
                return null;
            }

            // The callbacks below forward show, close, click, deeplink and download-confirm events
            // to this listener, and each one tolerates a null listener.
            final b capturedListener = adListener;
            com.anythink.core.common.k.c.a.a_2 baseAd = com.anythink.basead.mixad.b.b.a(customAdapter,
                    new com.anythink.core.common.k.d.a_2.a_3()
                    .a(context)
                    .a(customAdapter.getTrackingInfo())
                    .a(request.e())
                    .a(nativeAdRender)
                    .a(new com.anythink.core.common.k.e.a_2(request) {
                        @Override
                        public final void a() {
                            if (capturedListener != null) {
                                capturedListener.onBannerAdShow();
                            }
                        }

                        @Override
                        public final void b() {
                            if (capturedListener != null) {
                                capturedListener.onBannerAdClose();
                            }
                        }

                        @Override
                        public final void a(View clickView) {
                            // The superclass handler runs before the listener hears about the
                            // click.
                            super.a(clickView);

                            if (capturedListener != null) {
                                capturedListener.onBannerAdClicked();
                            }
                        }

                        @Override
                        public final void a(boolean deeplinkSuccess) {
                            if (capturedListener != null) {
                                capturedListener.onDeeplinkCallback(deeplinkSuccess);
                            }
                        }

                        @Override
                        public final void a(Context context, ATNetworkConfirmInfo networkConfirmInfo) {
                            if (capturedListener != null) {
                                capturedListener.onDownloadConfirm(context, networkConfirmInfo);
                            }
                        }
                    }).a());

            if (baseAd instanceof com.anythink.core.common.k.c.a.b) {
                // Only this subtype yields a View; any other result falls through to null.
                return ((com.anythink.core.common.k.c.a.b) baseAd).a();
            }
        }
        return null;
    }

    /**
     * Drops the cached manager, so that the next a(Context, String) for this id creates a new one.
     */
    public static void a(String placementId) {
        e.remove(placementId);
    }
}
