/*
 * Loads native ads. loadAd copies the request into the base fields, stores the listener and clamps
 * the ad count, then starts the load. The base class calls prepareItems and buildAds on the
 * response and reports through onSuccess or onLoadError, which forward to the stored listener.
 */
package app.ad.dsp.load;

import androidx.annotation.NonNull;

import com.ipd.dsp.ad.DspNativeAd;
import com.ipd.dsp.api.DspLoadManager;
import com.ipd.dsp.internal.d1.d;
import com.ipd.dsp.request.DspNativeAdRequest;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.internal.common.ads.NativeAdImpl;
import app.sdk.net.track.util.ErrorLogger;

public class NativeAdLoader extends AdLoader<DspNativeAd> {
    public DspLoadManager.NativeAdListener listener;

    @Override
    public void prepareItems(@NonNull List<? extends d> data) {
        for (d item : data) {
            // Sets each item's download-confirm flag from the request before the items are
            // wrapped.
            item.r.b = downloadConfirm;
        }
    }

    @Override
    public void onLoadError(int code, @NonNull String msg) {
        if (listener != null) {
            listener.onLoadError(code, msg);
        }
    }

    public void loadAd(DspNativeAdRequest request, DspLoadManager.NativeAdListener listener) {
        setRequestInfo(request, "Native");
        this.listener = listener;
        // Clamped to 1..6; a count of 1 leaves ad_num out of the request.
        setAdNum(request.getAdNum());
        loadAds();
    }



    @Override
    public List<DspNativeAd> buildAds(@NonNull List<d> ads) {
        ArrayList<DspNativeAd> nativeObjects = new ArrayList<>();
        for (d item : ads) {
            try {
                // An item that fails to wrap is logged and skipped rather than failing the whole
                // load.
                nativeObjects.add(new NativeAdImpl(item));
            } catch (Throwable throwable) {
                ErrorLogger.logError(throwable);
            }
        }
        return nativeObjects;
    }

    @Override
    public void onSuccess(@NonNull List<DspNativeAd> nativeAds) {
        if (listener != null) {
            listener.onNativeAdLoad(nativeAds);
        }
    }


}
