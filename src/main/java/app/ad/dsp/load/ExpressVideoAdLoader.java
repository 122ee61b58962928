/*
 * Loads express video feed ads. loadAd copies the request into the base fields, clamps the ad
 * count and stores the listener before starting the load. The base class later calls prepareItems,
 * buildAds and then onSuccess or onLoadError, which forward to the stored listener.
 */
package app.ad.dsp.load;

import androidx.annotation.NonNull;

import com.ipd.dsp.ad.DspExpressVideoAd;
import com.ipd.dsp.api.DspLoadManager;
import com.ipd.dsp.internal.d1.d;
import com.ipd.dsp.request.DspExpressVideoAdRequest;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.internal.common.ads.ExpressVideoAdImpl;
import app.sdk.net.track.util.ErrorLogger;

public class ExpressVideoAdLoader extends AdLoader<DspExpressVideoAd> {

    public DspLoadManager.ExpressVideoAdListener listener;

    @Override
    public void prepareItems(@NonNull List<? extends d> data) {
        for (d item : data) {
            // Applies the request's download-confirm flag to each parsed item before it is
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


    public void loadAd(@NonNull DspExpressVideoAdRequest request
            , @NonNull DspLoadManager.ExpressVideoAdListener listener) {
        setRequestInfo(request, "ExpressFullVideoFeed");
        // The count is clamped to 1..6 by setAdNum, so a request for 8 asks for 6.
        setAdNum(request.getAdNum());
        this.listener = listener;
        loadAds();
    }

    @Override
    public List<DspExpressVideoAd> buildAds(@NonNull List<d> ads) {
        List<DspExpressVideoAd> dspExpressVideoAds = new ArrayList<>();
        for (d item : ads) {
            try {
                // An item whose wrapper throws is logged and skipped, so the list can be shorter
                // than the parsed one or empty, which the base class reports as no ad.
                dspExpressVideoAds.add(new ExpressVideoAdImpl(item));
            } catch (Throwable throwable) {
                ErrorLogger.logError(throwable);
            }
        }
        return dspExpressVideoAds;
    }

    @Override
    public void onSuccess(@NonNull List<DspExpressVideoAd> expressVideoAds) {
        if (listener != null) {
            listener.onExpressVideoAdLoad(expressVideoAds);
        }
    }
}
