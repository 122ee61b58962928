package galtezo.sdk.core.channel;

import android.view.View;
import android.view.ViewGroup;

import com.javax.core.R;
import com.lorretec.kernel.tools.KernelStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRequest;

import app.ads.ui.widget.banner.AdContainer;

/**
 * Native ad in the caller's container: one WindMill native ad for the model's luck id, rendered
 * and put into target() (the container); events as in WindowLoader.
 */
public class EmbeddedLoader extends AdContainer {
    /**
     * A label from a string resource, sent as the source with every callback.
     */
    public final String from = KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz);

    @Override
    public void show() {
        String luckId = model.getLuckId();
        WMNativeAd ad = new WMNativeAd(activity, new WMNativeAdRequest(luckId, null, 1, null));
        // onAdLoad is reported before loading starts, so a failed load is followed by onAdFail.
        callback.onAdLoad(from, luckId);
        ad.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onError(WindMillError error, String placementId) {
                callback.onAdFail(from, luckId, error.getMessage());
            }

            @Override
            public void onFeedAdLoad(String placementId) {
                // Only the first ad in the loaded list is rendered.
                render(ad.getNativeADDataList().get(0), luckId);
            }
        });
    }

    /** Binds the handler to the ad and renders it into target(); also used for a preloaded ad. */
    public void render(WMNativeAdData data, String luckId) {
        data.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo info) {
                // The model is passed along only with the show event.
                callback.onAdShow(from, luckId, info.getNetworkPlacementId(), info.getNetworkName(), info.geteCPM(), String.valueOf(info.getNetworkId()), model);
            }

            @Override
            public void onADClicked(AdInfo info) {
                callback.onAdClick(from, luckId);
            }

            @Override
            public void onADRenderSuccess(AdInfo info, View view, float width, float height) {
                // Earlier views are removed first, so the container holds only this ad and a
                // second render replaces it.
                ViewGroup target = target();
                target.removeAllViews();
                target.addView(view);
            }

            @Override
            public void onADError(AdInfo info, WindMillError error) {
                // Render failures reach the same onAdFail as load failures.
                callback.onAdFail(from, luckId, error.getMessage());
            }
        });
        // The listener is attached before rendering, so render events cannot arrive before it
        // exists.
        data.render();
    }

    public ViewGroup target() {
        return container;
    }
}
