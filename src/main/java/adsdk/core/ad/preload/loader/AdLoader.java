/*
 * Preloads ads of six kinds through the WindMill SDK and leaves each result in the shared AdCache
 * under its slot id, so later code finds either a loaded ad object or null. Each loader keyed by a
 * luck model first writes null for its slot, then builds the SDK ad, attaches a callback and
 * starts a load. The callback stores the ad only if it proved usable and otherwise writes null
 * again. On the reward, interstitial, full-screen and self-render paths, a load error is reported
 * twice through AdReporter and sent to the lifecycle listener, when one is given, and a status
 * listener gets the shared running count in resultCount. The splash path passes its callbacks to
 * WindMillSplashLoader, and the template feed path tells no listener at all.
 */
package adsdk.core.ad.preload.loader;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lorretec.kernel.model.KernelLuckModel;
import com.lorretec.kernel.tools.KernelStringUtils;
import com.javax.core.R;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRequest;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import galtezo.sdk.core.report.AdEventTracker;
import app.ads.ui.widget.listener.AdLifecycleListener;
import app.ads.ui.widget.listener.AdStatusListener;
import app.ad.render.AdCache;
import app.ads.splash.windmill.WindMillSplashLoader;
import app.ads.sdk.report.AdReporter;
import app.ads.sdk.track.AdSlotIds;
import adsdk.core.ad.util.DisplayUtils;

/**
 * All methods are static and keep no state between calls apart from their local SDK objects; the
 * only shared mutable state is resultCount and the AdCache singleton.
 */
public class AdLoader {

    /** 开屏 */
    public static void loadSplashAd(Context context, final AdLifecycleListener adLifecycleListener) {
        Map<String, Object> mapOptions = new HashMap<>();
        // The requested size is the screen.
        mapOptions.put("ad_key_width", DisplayUtils.getWidthPx(context));
        // The slot id comes from AdSlotIds rather than from a model, so every splash load uses the
        // same cache key.
        mapOptions.put("ad_key_height", DisplayUtils.getHeightPx(context));
        WMSplashAdRequest request = new WMSplashAdRequest(AdSlotIds.splashSlot, null, mapOptions);
        // The loader is bound into AdCache before the ad exists, and setSplashAd links the ad back
        // to it afterwards, so the cache and the loader reach the same WMSplashAd; the lifecycle
        // listener is handed only to the loader.
        final WindMillSplashLoader splashLoader = new WindMillSplashLoader(context, adLifecycleListener);
        AdCache.getInstance().bindSplashLoader(splashLoader);
        // The cast throws ClassCastException for a Context that is not an Activity, but only after
        // the loader has already been bound into AdCache above.
        WMSplashAd splashAd = new WMSplashAd(((Activity) context), request, splashLoader);
        splashLoader.setSplashAd(splashAd);
        // The slot is cleared, loadAdOnly started and the request counted only when the ad is not
        // yet ready; a ready ad leaves both the slot and the counter untouched.
        if (splashAd.isReady() == false) {
            AdCache.getInstance().put(AdSlotIds.splashSlot, null);
            splashAd.loadAdOnly();
            AdEventTracker.getInstance().countRequest();
        }
    }

    /** 激励 */
    public static void loadRewardAd(Context context, final KernelLuckModel luckModel, final AdLifecycleListener lifecycleListener, final AdStatusListener statusListener) {
        // Clearing the slot first means a reader sees null rather than an older ad for as long as
        // this load is in flight.
        AdCache.getInstance().put(luckModel.getLuckId(), null);
        // The context is cast to Activity for the SDK constructor, so callers must pass an
        // Activity; any other Context throws ClassCastException after the slot has already been
        // cleared.
        WMRewardAd wmRewardAd = new WMRewardAd(((Activity) context), new WMRewardAdRequest(luckModel.getLuckId(), null, null));
        // The listener is attached before loadAd below, so the load callbacks go to it; only the
        // two load callbacks act, and the play, click, close and reward callbacks are left empty
        // because this object is only preloaded here.
        wmRewardAd.setRewardedAdListener(new WMRewardAdListener() {

            @Override
            public void onVideoAdLoadSuccess(String p0) {
                // A load success alone is not enough: the ad is cached only if isReady still
                // holds, and otherwise it is handled like a load error, with a fixed reason text.
                if (wmRewardAd != null && wmRewardAd.isReady()) {
                    Log.e("sig", "预缓存 激励成功");
                    AdCache.getInstance().put(luckModel.getLuckId(), wmRewardAd);
                    if (lifecycleListener != null) {
                        // onAdDismiss is the only success signal the lifecycle listener receives
                        // from a preload; failures arrive through onAdMessage instead.
                        lifecycleListener.onAdDismiss();
                    }
                } else {
                    Log.e("sig", "预缓存 激励失败isAdReady为false");
                    AdCache.getInstance().put(luckModel.getLuckId(), null);
                    if (lifecycleListener != null) {
                        // Reports and the message are sent only when a lifecycle listener was
                        // given, so with a null listener a failure leaves just the log line and a
                        // null slot; the first report carries an empty detail and the second
                        // carries the reason.
                        AdReporter.report(0, KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), luckModel.getLuckId(), "", luckModel.getPositionName(), luckModel.getPositionId());
                        AdReporter.report(2, KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), luckModel.getLuckId(), "isAdReady为false", luckModel.getPositionName(), luckModel.getPositionId());
                        lifecycleListener.onAdMessage("windRewardedVideoAd isAdReady为false");
                    }
                }
                if (statusListener != null) {
                    // resultCount is shared by every loader and incremented on each success or
                    // failure callback, so onAdResult receives a running total across all preload
                    // calls, not a count for this ad. It is a plain static int with no
                    // synchronization.
                    statusListener.onAdResult(++resultCount);
                }
            }

            @Override
            public void onVideoAdPlayStart(AdInfo p0) {

            }

            @Override
            public void onVideoAdPlayEnd(AdInfo p0) {

            }

            @Override
            public void onVideoAdClosed(AdInfo p0) {

            }

            @Override
            public void onVideoAdClicked(AdInfo p0) {

            }

            @Override
            public void onVideoRewarded(AdInfo p0, WMRewardInfo p1) {

            }

            @Override
            public void onVideoAdPlayError(WindMillError p0, String p1) {

            }

            @Override
            public void onVideoAdLoadError(WindMillError error, String p1) {
                // Same cleanup as the not-ready branch above, with the SDK error message as the
                // reason in the second report and in onAdMessage.
                Log.e("sig", "预缓存 激励失败 " + error.getMessage());
                AdCache.getInstance().put(luckModel.getLuckId(), null);
                if (lifecycleListener != null) {
                    AdReporter.report(0, KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), luckModel.getLuckId(), "", luckModel.getPositionName(), luckModel.getPositionId());
                    AdReporter.report(2, KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), luckModel.getLuckId(), error.getMessage(), luckModel.getPositionName(), luckModel.getPositionId());
                    lifecycleListener.onAdMessage(error.getMessage());
                }
                if (statusListener != null) {
                    statusListener.onAdResult(++resultCount);
                }
            }
        });
        // When the ad already reports ready, loadAd and countRequest are both skipped and the slot
        // keeps the null written at the top of the method.
        if (wmRewardAd.isReady() == false) {
            AdCache.getInstance().put(luckModel.getLuckId(), null);
            wmRewardAd.loadAd();
            AdEventTracker.getInstance().countRequest();
        }
    }

    /** 插屏 */
    public static void loadInterstitialAd(Context context, final KernelLuckModel luckModel, final AdLifecycleListener lifecycleListener, final AdStatusListener statusListener) {
        // Follows the same steps as loadRewardAd, using WMInterstitialAd and its listener; only
        // the log text and the not-ready message differ.
        AdCache.getInstance().put(luckModel.getLuckId(), null);
        WMInterstitialAd wmInterstitialAd = new WMInterstitialAd(((Activity) context), new WMInterstitialAdRequest(luckModel.getLuckId(), null, null));
        // The interstitial listener has no reward callback; again only the load success and load
        // error callbacks do anything.
        wmInterstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {

            @Override
            public void onInterstitialAdLoadSuccess(String p0) {
                if (wmInterstitialAd != null && wmInterstitialAd.isReady()) {
                    Log.e("sig", "预缓存成功 插屏");
                    AdCache.getInstance().put(luckModel.getLuckId(), wmInterstitialAd);
                    if (lifecycleListener != null) {
                        lifecycleListener.onAdDismiss();
                    }
                } else {
                    Log.e("sig", "预缓存失败isAdReady为false 插屏");
                    AdCache.getInstance().put(luckModel.getLuckId(), null);
                    if (lifecycleListener != null) {
                        AdReporter.report(0, KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), luckModel.getLuckId(), "", luckModel.getPositionName(), luckModel.getPositionId());
                        AdReporter.report(2, KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), luckModel.getLuckId(), "isAdReady为false", luckModel.getPositionName(), luckModel.getPositionId());
                        lifecycleListener.onAdMessage("windInterstitialAd isAdReady为false");
                    }
                }
                // The status count advances on both branches, so an ad that loaded but is not
                // ready still counts as one result.
                if (statusListener != null) {
                    statusListener.onAdResult(++resultCount);
                }
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo p0) {

            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo p0) {

            }

            @Override
            public void onInterstitialAdPlayError(WindMillError p0, String p1) {

            }

            @Override
            public void onInterstitialAdClosed(AdInfo p0) {

            }

            @Override
            public void onInterstitialAdLoadError(WindMillError error, String p1) {
                // Failure handling matches the reward path: null slot, two reports and onAdMessage
                // when a lifecycle listener is present, then the count.
                Log.e("sig", "预加载 插屏 失败" + error.getMessage());
                AdCache.getInstance().put(luckModel.getLuckId(), null);
                if (lifecycleListener != null) {
                    AdReporter.report(0, KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), luckModel.getLuckId(), "", luckModel.getPositionName(), luckModel.getPositionId());
                    AdReporter.report(2, KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), luckModel.getLuckId(), error.getMessage(), luckModel.getPositionName(), luckModel.getPositionId());
                    lifecycleListener.onAdMessage(error.getMessage());
                }
                if (statusListener != null) {
                    statusListener.onAdResult(++resultCount);
                }
            }

            @Override
            public void onInterstitialAdClicked(AdInfo p0) {

            }
        });
        if (wmInterstitialAd.isReady() == false) {
            AdCache.getInstance().put(luckModel.getLuckId(), null);
            wmInterstitialAd.loadAd();
            AdEventTracker.getInstance().countRequest();
        }
    }

    /** 全屏 */
    public static void loadFullScreenAd(Context context, final KernelLuckModel luckModel, final AdLifecycleListener lifecycleListener, final AdStatusListener statusListener) {
        // Builds the same WMInterstitialAd request as loadInterstitialAd, and the two methods
        // differ only in log text, so they stay consistent only if both are edited together.
        AdCache.getInstance().put(luckModel.getLuckId(), null);
        WMInterstitialAd wmInterstitialAd = new WMInterstitialAd(((Activity) context), new WMInterstitialAdRequest(luckModel.getLuckId(), null, null));
        wmInterstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {

            @Override
            public void onInterstitialAdLoadSuccess(String p0) {
                if (wmInterstitialAd != null && wmInterstitialAd.isReady()) {
                    Log.e("sig", "预缓存成功 全屏");
                    AdCache.getInstance().put(luckModel.getLuckId(), wmInterstitialAd);
                    if (lifecycleListener != null) {
                        lifecycleListener.onAdDismiss();
                    }
                } else {
                    Log.e("sig", "预缓存失败isAdReady为false 全屏");
                    AdCache.getInstance().put(luckModel.getLuckId(), null);
                    if (lifecycleListener != null) {
                        AdReporter.report(0, KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), luckModel.getLuckId(), "", luckModel.getPositionName(), luckModel.getPositionId());
                        AdReporter.report(2, KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), luckModel.getLuckId(), "isAdReady为false", luckModel.getPositionName(), luckModel.getPositionId());
                        lifecycleListener.onAdMessage("windInterstitialAd isAdReady为false");
                    }
                }
                if (statusListener != null) {
                    statusListener.onAdResult(++resultCount);
                }
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo p0) {

            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo p0) {

            }

            @Override
            public void onInterstitialAdPlayError(WindMillError p0, String p1) {

            }

            @Override
            public void onInterstitialAdClosed(AdInfo p0) {

            }

            @Override
            public void onInterstitialAdLoadError(WindMillError error, String p1) {
                Log.e("sig", "预加载 全屏失败" + error.getMessage());
                AdCache.getInstance().put(luckModel.getLuckId(), null);
                if (lifecycleListener != null) {
                    AdReporter.report(0, KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), luckModel.getLuckId(), "", luckModel.getPositionName(), luckModel.getPositionId());
                    AdReporter.report(2, KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), luckModel.getLuckId(), error.getMessage(), luckModel.getPositionName(), luckModel.getPositionId());
                    lifecycleListener.onAdMessage(error.getMessage());
                }
                if (statusListener != null) {
                    statusListener.onAdResult(++resultCount);
                }
            }

            @Override
            public void onInterstitialAdClicked(AdInfo p0) {

            }
        });
        if (wmInterstitialAd.isReady() == false) {
            AdCache.getInstance().put(luckModel.getLuckId(), null);
            wmInterstitialAd.loadAd();
            AdEventTracker.getInstance().countRequest();
        }
    }

    /** 自渲染信息流 */
    public static void loadSelfRenderFeedAd(Context context, final KernelLuckModel luckModel, final AdLifecycleListener lifecycleListener, final AdStatusListener statusListener) {
        AdCache.getInstance().put(luckModel.getLuckId(), null);
        Map<String, Object> options = new HashMap<>();
        // The width is 80% of the screen, truncated to int: on a 1080 px wide screen, 1080 * 0.8 =
        // 864.0 becomes 864.
        options.put("ad_key_width", (int) (DisplayUtils.getWidthPx(context) * 0.8));
        options.put("ad_key_height", 0);
        // The native ad takes the context directly, without an Activity cast, so any Context works
        // on this path.
        final WMNativeAd wmNativeAd = new WMNativeAd(context, new WMNativeAdRequest(luckModel.getLuckId(), null, 3, options));
        wmNativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onFeedAdLoad(String adId) {
                // Only the first item of the returned list is checked; its isExpressAd flag
                // decides the format, and this path keeps only data that is not express.
                List<WMNativeAdData> wmNativeAdData2s = wmNativeAd.getNativeADDataList();
                // A null or empty list falls through with no cache write, no report and no
                // lifecycle call, so the slot keeps the null set at the top and only the status
                // count moves.
                if (wmNativeAdData2s != null && wmNativeAdData2s.size() > 0) {
                    WMNativeAdData wmNativeAdData = wmNativeAdData2s.get(0);
                    if (wmNativeAdData.isExpressAd() == false) {
                        Log.e("sig", "预缓存 自渲染信息流成功");
                        AdCache.getInstance().put(luckModel.getLuckId(), wmNativeAd);
                        if (lifecycleListener != null) {
                            lifecycleListener.onAdDismiss();
                        }
                    } else {
                        // Express data is dropped without reports or onAdMessage, unlike a load
                        // error, so the lifecycle listener hears nothing in this case.
                        Log.e("sig", "预缓存 自渲染信息流失败 是原生");
                        AdCache.getInstance().put(luckModel.getLuckId(), null);
                    }
                }
                if (statusListener != null) {
                    statusListener.onAdResult(++resultCount);
                }
            }

            @Override
            public void onError(WindMillError error, String adId) {
                Log.e("sig", "预加载 " + " 自渲染信息流失败" + error.getMessage());
                // Same failure handling as the full-screen formats, keyed by the native ad's slot
                // id.
                AdCache.getInstance().put(luckModel.getLuckId(), null);
                if (lifecycleListener != null) {
                    AdReporter.report(0, KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), luckModel.getLuckId(), "", luckModel.getPositionName(), luckModel.getPositionId());
                    AdReporter.report(2, KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), luckModel.getLuckId(), error.getMessage(), luckModel.getPositionName(), luckModel.getPositionId());
                    lifecycleListener.onAdMessage(error.getMessage());
                }
                if (statusListener != null) {
                    statusListener.onAdResult(++resultCount);
                }

            }
        });
        // The request is counted on every native load, with no readiness check, unlike
        // the full-screen formats.
        AdEventTracker.getInstance().countRequest();
    }

    /** 模板信息流 */
    public static void loadFeedAd(Context context, final KernelLuckModel luckModel) {
        // Unlike the other keyed loaders this one takes no listeners, so its outcome shows only in
        // the cache slot and the log, and it never advances resultCount.
        AdCache.getInstance().put(luckModel.getLuckId(), null);
        Map<String, Object> options = new HashMap<>();
        // Same sizing as the self-render feed: 80% of the screen width, truncated to int, with the
        // height passed as 0.
        options.put("ad_key_width", (int) (DisplayUtils.getWidthPx(context) * 0.8));
        options.put("ad_key_height", 0);
        final WMNativeAd wmNativeAd = new WMNativeAd(context, new WMNativeAdRequest(luckModel.getLuckId(), null, 3, options));
        wmNativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {

            @Override
            public void onError(WindMillError error, String adId) {
                // A load error only clears the slot and logs; nothing is reported through
                // AdReporter on this path.
                Log.e("sig", "预加载 " + " 信息流失败 " + error.getMessage());
                AdCache.getInstance().put(luckModel.getLuckId(), null);
            }

            @Override
            public void onFeedAdLoad(String adId) {
                List<WMNativeAdData> wmNativeAdData2s = wmNativeAd.getNativeADDataList();
                if (wmNativeAdData2s != null && wmNativeAdData2s.size() > 0) {
                    WMNativeAdData wmNativeAdData = wmNativeAdData2s.get(0);
                    // This check is the mirror of the self-render one: the template feed keeps
                    // express data and treats data that is not express as a miss.
                    if (wmNativeAdData.isExpressAd() == true) {
                        Log.e("sig", "预缓存 信息流成功");
                        AdCache.getInstance().put(luckModel.getLuckId(), wmNativeAd);
                    } else {
                        Log.e("sig", "预缓存 信息流失败 是自渲染");
                        AdCache.getInstance().put(luckModel.getLuckId(), null);
                    }
                }
            }
        });
        AdEventTracker.getInstance().countRequest();
    }

    /** 预加载结果回调计数 */
    public static int resultCount = 0;
}
