package galtezo.sdk.core.channel;

import com.javax.core.R;
import com.lorretec.kernel.tools.KernelStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import app.ads.ui.widget.banner.AdContainer;
import app.ads.ui.widget.listener.AdEventHandler;

/**
 * Rewarded video for the model's luck id, shown once loaded; the reward is passed on as onAdReward
 * (the app's onRewardClose), the other events as in WindowLoader.
 */
public class OverlayLoader extends AdContainer {

    @Override
    public void show() {
        WMRewardAd ad = new WMRewardAd(activity, new WMRewardAdRequest(model.getLuckId(), null, null));
        // The listener is set before loadAd, so the load-success event that shows the ad cannot be
        // missed.
        listen(ad, model.getLuckId(), callback, this);
        callback.onAdLoad(KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), model.getLuckId());
        ad.loadAd();
    }

    /**
     * Static so a rewarded ad made elsewhere can reuse these events; loader may be null.
     */
    public static void listen(WMRewardAd ad, String luckId, AdEventHandler handler, AdContainer loader) {
        String from = KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz);
        ad.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                // Shown only while the loader is enabled; with a null loader the ad loads but is
                // never shown here.
                if (loader != null && loader.enabled) ad.show(loader.activity, null);
            }

            @Override
            public void onVideoAdPlayStart(AdInfo info) {
                // model is null when no loader was passed.
                handler.onAdShow(from, luckId, info.getNetworkPlacementId(), info.getNetworkName(), info.geteCPM(), String.valueOf(info.getNetworkId()), loader == null ? null : loader.model);
            }

            // Play end reports nothing; closing is reported by onVideoAdClosed.
            @Override
            public void onVideoAdPlayEnd(AdInfo info) {}

            @Override
            public void onVideoAdClosed(AdInfo info) {
                handler.onAdClosed(from, luckId);
            }

            @Override
            public void onVideoAdClicked(AdInfo info) {
                handler.onAdClick(from, luckId);
            }

            @Override
            public void onVideoRewarded(AdInfo info, WMRewardInfo rewardInfo) {
                // isReward is passed on as 1 or 0, so the handler also hears about a play that
                // earned nothing.
                handler.onAdReward(rewardInfo.isReward() ? 1 : 0, luckId);
            }

            @Override
            public void onVideoAdPlayError(WindMillError error, String placementId) {
                handler.onAdFail(from, luckId, error.getMessage());
            }

            @Override
            public void onVideoAdLoadError(WindMillError error, String placementId) {
                handler.onAdFail(from, luckId, error.getMessage());
            }
        });
    }
}
