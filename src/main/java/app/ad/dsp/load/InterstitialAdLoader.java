/*
 * Loads a single interstitial ad. loadAd copies the request's shake, falling-view and slide-view
 * options into fields before starting the load, and prepareItems writes them onto every parsed
 * item. Only one ad is built and reported even if the response holds several. No ad count is set,
 * so adNum stays 1 and ad_num is not sent.
 */
package app.ad.dsp.load;

import androidx.annotation.NonNull;

import com.ipd.dsp.ad.DspInterstitialAd;
import com.ipd.dsp.api.DspLoadManager;
import com.ipd.dsp.internal.d1.c;
import com.ipd.dsp.internal.d1.d;
import com.ipd.dsp.request.DspInterstitialAdRequest;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.internal.common.ads.InterstitialAdImpl;
import app.sdk.net.track.util.ErrorLogger;

public class InterstitialAdLoader extends AdLoader<DspInterstitialAd> {
    public boolean shakeable;
    public int shakeRequireForce;
    public boolean disableFallingView;
    public boolean enableSlideView;
    public DspLoadManager.InterstitialAdListener listener;

    @Override
    public void prepareItems(@NonNull List<? extends d> data) {
        for (d item : data) {
            // The same field values go onto every item in both parsed lists, so extra items are
            // configured identically.
            c reportInfo = item.r;
            reportInfo.b = downloadConfirm;
            reportInfo.c = shakeable;
            reportInfo.d = shakeRequireForce;
            reportInfo.f = disableFallingView;
            reportInfo.e = enableSlideView;
        }
    }

    @Override
    public void onLoadError(int code, @NonNull String msg) {
        if (listener != null) {
            listener.onLoadError(code, msg);
        }
    }

    public void loadAd(@NonNull DspInterstitialAdRequest request
            , @NonNull DspLoadManager.InterstitialAdListener listener) {
        setRequestInfo(request, "Interstitial");
        // These options must be set before loadAds, because prepareItems reads them when the
        // response arrives.
        shakeable = request.isShakeable();
        shakeRequireForce = request.getShakeRequireForce();
        disableFallingView = request.isDisableFallingView();
        enableSlideView = request.isEnableSlideView();

        this.listener = listener;
        loadAds();
    }


    @Override
    public List<DspInterstitialAd> buildAds(@NonNull List<d> ads) {
        List<DspInterstitialAd> dspInterstitialAds = new ArrayList<>();
        for (d item : ads) {
            try {
                // only the first successfully built ad is used
                dspInterstitialAds.add(new InterstitialAdImpl(item));
                break;
            } catch (Throwable throwable) {
                // A failed wrapper is logged and the loop tries the next item, so a later item can
                // still produce the single ad.
                ErrorLogger.logError(throwable);
            }
        }
        return dspInterstitialAds;
    }

    @Override
    public void onSuccess(@NonNull List<DspInterstitialAd> interstitialAds) {
        if (listener != null) {
            // deliver only calls onSuccess with a non-empty list, so element 0 exists; any further
            // ads in a fetched extra result are dropped.
            listener.onInterstitialAdLoad(interstitialAds.get(0));
        }
    }
}
