package galtezo.sdk.core.platform.channel;

import com.javax.core.R;
import com.lorretec.kernel.tools.KernelStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

import app.ads.ui.widget.banner.AdContainer;

/** Splash in the caller's container: a WindMill splash for the model's luck id, shown once loaded. */
public class ContainerLoader extends AdContainer {

    @Override
    public void show() {
        String from = KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz);
        String luckId = model.getLuckId();
        // A one-element array lets the listener, built before the ad exists, reach the ad it
        // belongs to.
        WMSplashAd[] ad = new WMSplashAd[1];
        ad[0] = new WMSplashAd(activity, new WMSplashAdRequest(luckId, null, null), new WMSplashAdListener() {
            @Override
            public void onSplashAdSuccessLoad(String placementId) {
                // loadAdOnly below loads without showing, so this is the one place the splash is
                // shown, and only while the loader is enabled.
                if (enabled) ad[0].showAd(container);
            }

            @Override
            public void onSplashAdFailToLoad(WindMillError error, String placementId) {
                callback.onAdFail(from, luckId, error.getMessage());
            }

            @Override
            public void onSplashAdSuccessPresent(AdInfo info) {
                callback.onAdShow(from, luckId, info.getNetworkPlacementId(), info.getNetworkName(), info.geteCPM(), String.valueOf(info.getNetworkId()), model);
            }

            @Override
            public void onSplashAdClicked(AdInfo info) {
                callback.onAdClick(from, luckId);
            }

            @Override
            public void onSplashClosed(AdInfo info, IWMSplashEyeAd splashEyeAd) {
                callback.onAdClosed(from, luckId);
            }
        });
        // onAdLoad comes before the load starts, as in WindowLoader.
        callback.onAdLoad(from, luckId);
        ad[0].loadAdOnly();
    }
}
