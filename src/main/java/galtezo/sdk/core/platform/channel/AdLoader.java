package galtezo.sdk.core.platform.channel;

import android.view.ViewGroup;

import com.javax.core.R;
import com.lorretec.kernel.tools.KernelStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdContainer;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardInfo;
import com.windmill.sdk.splash.WMSplashAd;

import java.util.List;

import ad.preload.cache.AdPreloader;
import adsdk.core.ads.render.ActivityValidator;
import adsdk.core.ads.render.Logger;
import app.ad.render.AdCache;
import app.ads.sdk.report.EcpmUtils;
import app.ads.ui.widget.banner.AdContainer;
import app.ads.ui.widget.listener.AdLifecycleListener;

/**
 * Shows an ad that the preload loaders put into AdCache: with a model the one loaded for its luck
 * id, without one the ready ad with the highest eCPM (as AdPreloader picks it). Subclasses load
 * their ad type for the model first. A native ad goes into the container, or into the render
 * dialog when there is none. Events go to the controller's callback.
 */
public class AdLoader extends AdContainer {

    public final String source = KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz);

    @Override
    public void show() {
        callback.onAdLoad(source, luckId());
        load(new AdLifecycleListener() {
            @Override
            public void onAdMessage(String message) {
                callback.onAdReward(source, luckId(), message);
            }

            @Override
            public void onAdDismiss() {
                display(model != null ? AdCache.getInstance().get(model.getLuckId()) : bestCachedAd());
            }
        });
    }

    /** Loads this loader's ad type for the model into AdCache; without a model there is nothing to load. */
    public void load(AdLifecycleListener listener) {
        listener.onAdDismiss();
    }

    public String luckId() {
        return model != null ? model.getLuckId() : "";
    }

    public final Object bestCachedAd() {
        Object best = null;
        AdInfo bestInfo = null;
        synchronized (AdCache.getCache()) {
            for (Object ad : AdCache.getCache().values()) {
                List<AdInfo> infos = ad instanceof WMInterstitialAd ? ((WMInterstitialAd) ad).checkValidAdCaches()
                        : ad instanceof WMRewardAd ? ((WMRewardAd) ad).checkValidAdCaches()
                        : ad instanceof WMNativeAd ? ((WMNativeAd) ad).checkValidAdCaches()
                        : ad instanceof WMSplashAd ? ((WMSplashAd) ad).checkValidAdCaches() : null;
                if (infos == null || infos.isEmpty()) continue;
                AdInfo info = AdPreloader.getInstance().pickHighestEcpm(infos);
                if (bestInfo == null || info.geteCPM().compareTo(bestInfo.geteCPM()) > 0) {
                    best = ad;
                    bestInfo = info;
                }
            }
        }
        return best;
    }

    public final void display(Object ad) {
        if (ad instanceof WMInterstitialAd && ((WMInterstitialAd) ad).isReady()) {
            showInterstitial((WMInterstitialAd) ad);
        } else if (ad instanceof WMRewardAd && ((WMRewardAd) ad).isReady()) {
            showReward((WMRewardAd) ad);
        } else if (ad instanceof WMNativeAd && !((WMNativeAd) ad).getNativeADDataList().isEmpty()) {
            if (container == null) {
                new ActivityValidator(activity, (WMNativeAd) ad, callback).show();
            } else {
                showNative(((WMNativeAd) ad).getNativeADDataList().get(0));
            }
        } else if (ad instanceof WMSplashAd && ((WMSplashAd) ad).isReady()) {
            AdCache.getInstance().splashLoader.setListener(callback, enabled);
            ((WMSplashAd) ad).showAd(container != null ? container : (ViewGroup) activity.findViewById(android.R.id.content));
        } else {
            callback.onAdReward(source, luckId(), "no ad");
        }
    }

    public final void onShown(AdInfo info) {
        callback.onAdInfo(source, info.getPlacementId(), info.getNetworkPlacementId(), info.getNetworkName(),
                EcpmUtils.formatEcpm(info.geteCPM(), "100", 1), String.valueOf(info.getNetworkId()), model);
    }

    public final void showInterstitial(final WMInterstitialAd ad) {
        ad.setInterstitialAdListener(new WMInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo info) {
                onShown(info);
            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo info) {
            }

            @Override
            public void onInterstitialAdPlayError(WindMillError error, String placementId) {
                callback.onAdReward(source, placementId, error.getMessage());
            }

            @Override
            public void onInterstitialAdClosed(AdInfo info) {
                callback.onAdError(source, info.getPlacementId());
            }

            @Override
            public void onInterstitialAdLoadError(WindMillError error, String placementId) {
                callback.onAdReward(source, placementId, error.getMessage());
            }

            @Override
            public void onInterstitialAdClicked(AdInfo info) {
                callback.onAdImpression(source, info.getPlacementId());
            }
        });
        ad.show(activity, null);
    }

    public final void showReward(final WMRewardAd ad) {
        ad.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
            }

            @Override
            public void onVideoAdPlayStart(AdInfo info) {
                onShown(info);
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo info) {
            }

            @Override
            public void onVideoAdClosed(AdInfo info) {
                callback.onAdError(source, info.getPlacementId());
            }

            @Override
            public void onVideoAdClicked(AdInfo info) {
                callback.onAdImpression(source, info.getPlacementId());
            }

            @Override
            public void onVideoRewarded(AdInfo info, WMRewardInfo rewardInfo) {
                if (rewardInfo.isReward()) {
                    callback.onAdCode(slotId, info.getPlacementId());
                }
            }

            @Override
            public void onVideoAdPlayError(WindMillError error, String placementId) {
                callback.onAdReward(source, placementId, error.getMessage());
            }

            @Override
            public void onVideoAdLoadError(WindMillError error, String placementId) {
                callback.onAdReward(source, placementId, error.getMessage());
            }
        });
        ad.show(activity, null);
    }

    public final void showNative(WMNativeAdData data) {
        data.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo info) {
                onShown(info);
            }

            @Override
            public void onADClicked(AdInfo info) {
                callback.onAdImpression(source, info.getPlacementId());
            }

            @Override
            public void onADRenderSuccess(AdInfo info, android.view.View view, float width, float height) {
            }

            @Override
            public void onADError(AdInfo info, WindMillError error) {
                container.removeAllViews();
                callback.onAdReward(source, info.getPlacementId(), error.getMessage());
            }
        });
        WMNativeAdContainer adView = new WMNativeAdContainer(activity);
        container.removeAllViews();
        container.addView(adView);
        data.connectAdToView(activity, adView, new Logger());
    }
}
