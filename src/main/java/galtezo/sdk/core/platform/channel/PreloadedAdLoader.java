package galtezo.sdk.core.platform.channel;

import com.javax.core.R;
import com.lorretec.kernel.tools.KernelStringUtils;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.reward.WMRewardAd;

import java.util.Map;

import app.ad.render.AdCache;
import app.ads.ui.widget.banner.AdContainer;
import galtezo.sdk.core.channel.EmbeddedLoader;
import galtezo.sdk.core.channel.OverlayLoader;
import galtezo.sdk.core.channel.WindowLoader;

/**
 * A request without a luck model: shows the first ready preloaded full-screen ad from AdCache, or
 * with a container the first preloaded native ad in it; with none ready it fails at once (the
 * app's callback then runs).
 */
public class PreloadedAdLoader extends AdContainer {

    @Override
    public void show() {
        // The cache's iteration order decides which ad is used: the first entry that matches wins
        // and returns.
        for (Map.Entry<String, Object> entry : AdCache.getCache().entrySet()) {
            // With a container only native ads count, and full-screen entries are skipped.
            if (container != null) {
                // A native ad whose data list is empty is passed over.
                if (entry.getValue() instanceof WMNativeAd && !((WMNativeAd) entry.getValue()).getNativeADDataList().isEmpty()) {
                    EmbeddedLoader loader = new EmbeddedLoader();
                    loader.setActivity(activity).setContainer(container).setCallback(callback);
                    // Only the first native data item is rendered, and the cache key goes along
                    // with it.
                    loader.render(((WMNativeAd) entry.getValue()).getNativeADDataList().get(0), entry.getKey());
                    return;
                }
                continue;
            }
            if (entry.getValue() instanceof WMRewardAd && ((WMRewardAd) entry.getValue()).isReady()) {
                // The listener is bound with a null loader so it does not show the ad again; the
                // ad is shown on the next line instead.
                OverlayLoader.listen((WMRewardAd) entry.getValue(), entry.getKey(), callback, null);
                ((WMRewardAd) entry.getValue()).show(activity, null);
                return;
            }
            if (entry.getValue() instanceof WMInterstitialAd && ((WMInterstitialAd) entry.getValue()).isReady()) {
                WindowLoader.listen((WMInterstitialAd) entry.getValue(), entry.getKey(), callback, null);
                ((WMInterstitialAd) entry.getValue()).show(activity, null);
                return;
            }
        }
        // Reached only when no entry matched. The luck id is reported as the empty string.
        callback.onAdFail(KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), "", "no preloaded ad");
    }
}
