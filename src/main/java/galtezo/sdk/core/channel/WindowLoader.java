package galtezo.sdk.core.channel;

import com.javax.core.R;
import com.lorretec.kernel.tools.KernelStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

import app.ads.ui.widget.listener.AdEventHandler;
import app.ads.ui.widget.banner.AdContainer;

/**
 * Interstitial: a WindMill interstitial for the model's luck id, shown once loaded. Events go to
 * the controller's handler: onAdShow shown, onAdClick clicked, onAdClosed closed, onAdFail failed
 * (with its message).
 */
public class WindowLoader extends AdContainer {

    @Override
    public void show() {
        // The request carries only the luck id; the two other arguments are passed as null.
        WMInterstitialAd ad = new WMInterstitialAd(activity, new WMInterstitialAdRequest(model.getLuckId(), null, null));
        // The listener is bound before loadAd so no load callback is missed, and passing this
        // loader makes the ad show itself once it has loaded.
        listen(ad, model.getLuckId(), callback, this);
        // onAdLoad is reported before the load starts, so the handler hears it even when the load
        // then fails.
        callback.onAdLoad(KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), model.getLuckId());
        ad.loadAd();
    }

    /** Binds the handler to the ad; with a loader given, the ad is shown once loaded (if enabled). */
    public static void listen(WMInterstitialAd ad, String luckId, AdEventHandler handler, AdContainer loader) {
        String from = KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz);
        ad.setInterstitialAdListener(new WMInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                // With no loader, as on the preloaded path, the caller shows the ad itself. A
                // disabled loader leaves a loaded ad unshown.
                if (loader != null && loader.enabled) ad.show(loader.activity, null);
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo info) {
                // The model is null when no loader was given.
                handler.onAdShow(from, luckId, info.getNetworkPlacementId(), info.getNetworkName(), info.geteCPM(), String.valueOf(info.getNetworkId()), loader == null ? null : loader.model);
            }

            // The end of play reports nothing; only the close callback below ends the ad for the
            // handler.
            @Override
            public void onInterstitialAdPlayEnd(AdInfo info) {}

            @Override
            public void onInterstitialAdPlayError(WindMillError error, String placementId) {
                handler.onAdFail(from, luckId, error.getMessage());
            }

            @Override
            public void onInterstitialAdClosed(AdInfo info) {
                handler.onAdClosed(from, luckId);
            }

            // A load error and a play error both reach the handler as onAdFail with the SDK's
            // message.
            @Override
            public void onInterstitialAdLoadError(WindMillError error, String placementId) {
                handler.onAdFail(from, luckId, error.getMessage());
            }

            @Override
            public void onInterstitialAdClicked(AdInfo info) {
                handler.onAdClick(from, luckId);
            }
        });
    }
}
