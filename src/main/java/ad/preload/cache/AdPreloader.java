/*
 * Keeps one shared instance that refreshes the cached ads of several slots on a background thread
 * and tells a listener once enough slots are ready. preload resets the round's state and starts a
 * thread that inspects each slot in AdCache. Each slot that is already ready adds to requestCount
 * straight away. Each slot that is missing or not ready starts a load, and most of those loads
 * carry a ResultCounter that adds its count when the load finishes. checkAndReport is synchronized
 * and fires reportBestAd once per round when the tally reaches 4. reportBestAd compares the valid
 * caches of the four counted slots by eCPM and then calls onAdDismiss or onAdMessage.
 */
package ad.preload.cache;

import android.content.Context;
import android.util.Log;

import com.lorretec.kernel.KernelTool;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.splash.WMSplashAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.ad.render.AdCache;
import app.ad.core.config.AdSwitch;
import adsdk.core.ad.preload.loader.AdLoader;
import app.ads.ui.widget.listener.AdLifecycleListener;
import app.ads.ui.widget.listener.AdStatusListener;
import galtezo.sdk.core.report.AdEventTracker;
import app.ads.sdk.track.AdSlotIds;

public class AdPreloader {
    /**
     * Both the load thread and the loader callbacks write this tally, so it is atomic to keep
     * concurrent additions from being lost. A slot found ready adds exactly 1, while a
     * ResultCounter adds whatever count its loader passes in.
     */
    public final AtomicInteger requestCount = new AtomicInteger();
    /**
     * Each preload call replaces this listener, and reportBestAd reads it only when it reports. A
     * report from a round that was started earlier therefore goes to the most recently supplied
     * listener.
     */
    public AdLifecycleListener callback;
    /**
     * preload sets this to false and checkAndReport sets it to true, which limits each round to at
     * most one report.
     */
    public boolean reported;
    /**
     * The nested class delays creating the shared instance until getInstance first touches Holder.
     * JVM class initialization runs only once, so every caller receives the same object.
     */
    public static class Holder {
        public static AdPreloader instance = new AdPreloader();
    }

    public static AdPreloader getInstance() {
        return Holder.instance;
    }

    /**
     * This starts a fresh round. It replaces the callback, zeroes the count and clears the reported
     * flag before any slot is checked. When fromCache is true, the splash, feed and all default
     * preloads are skipped, and only the four counted slots are refreshed.
     */
    public void preload(final Context context, final AdLifecycleListener listener, final boolean fromCache) {
        Log.e("new androidx component:", "preloadad sigmob");
        this.callback = listener;
        this.requestCount.set(0);
        this.reported = false;
        // The loader's counter is zeroed here and again in checkAndReport, so it and requestCount
        // always start a round together.
        AdLoader.resultCount = 0;
        // All cache checks and load calls run off the caller's thread, so preload returns at once.
        // The listener is called later, possibly from this thread or from a loader callback
        // thread.
        Thread loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A splash load is attempted only when both switches allow it and fromCache is
                // false. It gets no ResultCounter, so the splash slot never adds to the tally.
                if (AdEventTracker.getInstance().getSplashSwitch() == 1 && AdSwitch.isEnabled(AdSlotIds.splashSlot) && !fromCache) {
                    if (null == AdCache.getCache().get(AdSlotIds.splashSlot)) {
                        AdLoader.loadSplashAd(context, null);
                    } else if (AdCache.getCache().get(AdSlotIds.splashSlot) instanceof WMSplashAd) {
                        WMSplashAd splashAd = (WMSplashAd)AdCache.getCache().get(AdSlotIds.splashSlot);
                        if (!splashAd.isReady()) {
                            AdLoader.loadSplashAd(context, null);
                        }
                    }
                }

                // This branch pattern repeats for the interstitial, full-video and reward slots.
                // An empty slot loads with a counter, a cached object of the expected type that is
                // not ready reloads, and a ready one counts 1 immediately. A cached object of any
                // other type does nothing, so that slot adds nothing this round. For example, if
                // interstitial and reward are ready (tally 2), the full-video and native loaders
                // must together add 2 to reach 4.
                if (null == AdCache.getCache().get(AdSlotIds.interstitialSlot)) {
                    AdLoader.loadInterstitialAd(context, AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_LUCK_INTERSTITIAL),null, new ResultCounter());
                } else if (AdCache.getCache().get(AdSlotIds.interstitialSlot) instanceof WMInterstitialAd) {
                    WMInterstitialAd interstitialAd = (WMInterstitialAd)AdCache.getCache().get(AdSlotIds.interstitialSlot);
                    if (!interstitialAd.isReady()) {
                        AdLoader.loadInterstitialAd(context, AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_LUCK_INTERSTITIAL), null, new ResultCounter());
                    } else {
                        requestCount.incrementAndGet();
                        checkAndReport();
                    }
                }

                if (!fromCache) {
                    // The default preload issues a second interstitial load with the default luck
                    // model. Its counter is null, so it never counts toward the threshold.
                    if (AdSwitch.isEnabled(AdSlotIds.interstitialPreloadSlot) && KernelTool.obtain().isPreloadDefault()) {
                        AdLoader.loadInterstitialAd(context, AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_LUCK_DEFAULT_INTERSTITIAL),null, null);
                    }
                }

                if (null == AdCache.getCache().get(AdSlotIds.fullVideoSlot)) {
                    AdLoader.loadFullScreenAd(context, AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_LUCK_FULLVIDEO), null, new ResultCounter());
                } else if (AdCache.getCache().get(AdSlotIds.fullVideoSlot) instanceof WMInterstitialAd) {
                    WMInterstitialAd fullVideoAd = (WMInterstitialAd)AdCache.getCache().get(AdSlotIds.fullVideoSlot);
                    if (!fullVideoAd.isReady()) {
                        AdLoader.loadFullScreenAd(context, AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_LUCK_FULLVIDEO), null, new ResultCounter());
                    } else {
                        requestCount.incrementAndGet();
                        checkAndReport();
                    }
                }

                if (!fromCache) {
                    if (AdSwitch.isEnabled(AdSlotIds.fullVideoPreloadSlot) && KernelTool.obtain().isPreloadDefault()) {
                        AdLoader.loadFullScreenAd(context, AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_LUCK_DEFAULT_FULLVIDEO), null, null);
                    }
                }

                if (!fromCache) {
                    if (null == AdCache.getCache().get(AdSlotIds.feedSlot)) {
                        AdLoader.loadFeedAd(context, AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_LUCK_NATIVE));
                    } else if (AdCache.getCache().get(AdSlotIds.feedSlot) instanceof WMNativeAd) {
                        WMNativeAd nativeAd = (WMNativeAd)AdCache.getCache().get(AdSlotIds.feedSlot);
                        List<WMNativeAdData> nativeADDataList = nativeAd.getNativeADDataList();
                        // The feed slot is reloaded only when its cached list is empty or null. It
                        // is never counted toward the threshold.
                        if (nativeADDataList == null || nativeADDataList.size() == 0) {
                            AdLoader.loadFeedAd(context, AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_LUCK_NATIVE));
                        }
                    }
                    if (AdSwitch.isEnabled(AdSlotIds.nativePreloadSlot) && KernelTool.obtain().isPreloadDefault()) {
                        AdLoader.loadFeedAd(context, AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_LUCK_DEFAULT_NATIVE));
                    }
                }

                // This self-render native slot is checked the opposite way from the feed slot. A
                // non-empty data list counts as ready, while a null or empty list reloads with a
                // counter.
                if (null == AdCache.getCache().get(AdSlotIds.nativeSlot)) {
                    AdLoader.loadSelfRenderFeedAd(context, AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_NATIVE_RENDER), null, new ResultCounter());
                } else if (AdCache.getCache().get(AdSlotIds.nativeSlot) instanceof WMNativeAd) {
                    WMNativeAd nativeAd = (WMNativeAd)AdCache.getCache().get(AdSlotIds.nativeSlot);
                    List<WMNativeAdData> nativeADDataList = nativeAd.getNativeADDataList();
                    if (nativeADDataList != null && nativeADDataList.size() > 0) {
                        requestCount.incrementAndGet();
                        checkAndReport();
                    } else {
                        AdLoader.loadSelfRenderFeedAd(context, AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_NATIVE_RENDER), null, new ResultCounter());
                    }
                }

                if (null == AdCache.getCache().get(AdSlotIds.rewardSlot)) {
                    AdLoader.loadRewardAd(context, AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_LUCK_REWARDVIDEO), null, new ResultCounter());
                } else if (AdCache.getCache().get(AdSlotIds.rewardSlot) instanceof WMRewardAd) {
                    WMRewardAd rewardAd = (WMRewardAd)AdCache.getCache().get(AdSlotIds.rewardSlot);
                    if (!rewardAd.isReady()) {
                        AdLoader.loadRewardAd(context, AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_LUCK_REWARDVIDEO), null, new ResultCounter());
                    } else {
                        requestCount.incrementAndGet();
                        checkAndReport();
                    }
                }

                // The reward default preload follows the same pattern as the other default
                // preloads, with no counter and the default reward luck model.
                if (!fromCache) {
                    if (AdSwitch.isEnabled(AdSlotIds.rewardPreloadSlot) && KernelTool.obtain().isPreloadDefault()) {
                        Log.e("new androidx component:", "isPreDefaultLuck tobid switch " + KernelTool.obtain().isPreloadDefault());
                        AdLoader.loadRewardAd(context, AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_LUCK_DEFAULT_REWARDVIDEO), null, null);
                    }
                }
            }
        });
        // The thread is not kept or joined, and overlapping preload calls each start their own
        // thread against the same shared state.
        loadThread.start();
    }

    // Once four slots have reported, the best cached ad is reported a single time.
    public final synchronized void checkAndReport() {
        Log.e("new androidx component:", "request num " + this.requestCount);
        // If callback is null, nothing is reported, reported stays false, and the tally keeps
        // growing until a later call finds a listener. For example, with a tally of 3, a
        // ResultCounter reporting 1 brings it to 4 and triggers the report.
        if (this.requestCount.get() >= 4 && this.callback != null && !this.reported) {
            // The reported flag ensures that late results arriving after the threshold cannot
            // trigger a second report. Only preload clears the flag again.
            this.reported = true;
            // Resetting the count here means any further results start a new tally. That tally
            // cannot report again while reported stays true.
            this.requestCount.set(0);
            AdLoader.resultCount = 0;
            reportBestAd();
        }
    }

    /**
     * The method first takes the highest-eCPM valid cache within each of the four counted slots,
     * then picks the highest among those per-slot winners. Each slot's cached object is cast
     * directly to the type that preload expects for that slot.
     */
    public final void reportBestAd() {
        List<AdInfo> bestEcpmADInfos = new ArrayList<AdInfo>();
        WMInterstitialAd interstitialAd = (WMInterstitialAd)AdCache.getCache().get(AdSlotIds.interstitialSlot);
        WMInterstitialAd fullVideoAd = (WMInterstitialAd)AdCache.getCache().get(AdSlotIds.fullVideoSlot);
        WMRewardAd rewardAd = (WMRewardAd)AdCache.getCache().get(AdSlotIds.rewardSlot);
        WMNativeAd nativeAd = (WMNativeAd)AdCache.getCache().get(AdSlotIds.nativeSlot);
        if (null != interstitialAd) {
            List<AdInfo> adInfos = interstitialAd.checkValidAdCaches();
            if (null != adInfos && adInfos.size() > 0) {
                AdInfo bestAd = pickHighestEcpm(adInfos);
                bestEcpmADInfos.add(bestAd);
            }
        }
        if (null != fullVideoAd) {
            List<AdInfo> adInfos = fullVideoAd.checkValidAdCaches();
            if (null != adInfos && adInfos.size() > 0) {
                AdInfo bestAd = pickHighestEcpm(adInfos);
                bestEcpmADInfos.add(bestAd);
            }
        }
        if (null != rewardAd) {
            List<AdInfo> adInfos = rewardAd.checkValidAdCaches();
            if (null != adInfos && adInfos.size() > 0) {
                AdInfo bestAd = pickHighestEcpm(adInfos);
                bestEcpmADInfos.add(bestAd);
            }
        }
        if (null != nativeAd) {
            List<AdInfo> adInfos = nativeAd.checkValidAdCaches();
            if (null != adInfos && adInfos.size() > 0) {
                AdInfo bestAd = pickHighestEcpm(adInfos);
                bestEcpmADInfos.add(bestAd);
            }
        }
        // The listener is told of success only if the overall winner's slot is still ready or
        // still holds native data. For example, if the interstitial's best is 10 and the reward's
        // best is 25, reward wins. If the reward ad is no longer ready, no callback is made at
        // all, even though the interstitial could be shown.
        if (bestEcpmADInfos.size() > 0) {
            AdInfo adInfo = pickHighestEcpm(bestEcpmADInfos);
            if (adInfo.getPlacementId().equals(AdSlotIds.interstitialSlot)) {
                if (null != interstitialAd && interstitialAd.isReady()) {
                    if (callback != null) {
                        callback.onAdDismiss();
                    }
                }
            } else if (adInfo.getPlacementId().equals(AdSlotIds.fullVideoSlot)) {
                if (null != fullVideoAd && fullVideoAd.isReady()) {
                    if (callback != null) {
                        callback.onAdDismiss();
                    }
                }
            } else if (adInfo.getPlacementId().equals(AdSlotIds.rewardSlot)) {
                if (null != rewardAd && rewardAd.isReady()) {
                    if (callback != null) {
                        callback.onAdDismiss();
                    }
                }
            } else if (adInfo.getPlacementId().equals(AdSlotIds.nativeSlot)) {
                if (null != nativeAd) {
                    if (nativeAd.getNativeADDataList() != null && nativeAd.getNativeADDataList().size() > 0) {
                        if (callback != null) {
                            callback.onAdDismiss();
                        }
                    }
                }
            }
        } else {
            // This failure message goes out only when none of the four slots has a valid cache. A
            // winner that is not ready does not reach this branch.
            if (callback != null) {
                callback.onAdMessage("all load failed");
            }
        }
    }

    /**
     * The list must not be empty, because get(0) is read before the loop runs, and every caller
     * checks that the size is greater than 0 first. A strict greater-than keeps the earliest of
     * equal values, so eCPMs [5, 8, 8] return the first 8.
     */
    public final AdInfo pickHighestEcpm(List<AdInfo> adInfos) {
        AdInfo bestAd = adInfos.get(0);
        for (AdInfo ad : adInfos) {
            if (ad.geteCPM().compareTo(bestAd.geteCPM()) > 0) {
                bestAd = ad;
            }
        }
        return bestAd;
    }

    // Adds the reported count and checks whether enough slots are ready.
    public class ResultCounter implements AdStatusListener {

        /**
         * This is an inner class, so it updates the singleton's shared tally. A callback from an
         * earlier round that arrives after preload has reset the count is added to the new round's
         * total.
         */
        @Override
        public void onAdResult(int count) {
            requestCount.addAndGet(count);
            checkAndReport();
        }
    }
}
