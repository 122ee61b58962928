package app.sdk.ads.core.reward;

import android.content.Context;

import com.ipd.dsp.internal.d1.d;

import java.util.Map;

import app.sdk.ads.core.model.AdData;
import app.sdk.net.track.event.ReportHelper;
import app.sdk.net.track.http.ReportEndpoints;

/**
 * Stand-in for the ipd.dsp ad SDK internals: the base of an ad controller (its response item,
 * material, show endpoint and click report, whose answer goes to the report callback).
 */
public abstract class BaseAdController {
    public final d mRequest;
    public AdData mAdData;
    public String mShowUrls = ReportEndpoints.exposeUrl();
    AdData.ReportCallback reportCallback;

    public BaseAdController(d request) {
        this.mRequest = request;
    }

    public abstract void showAd(Context context);

    public void setReportCallback(AdData.ReportCallback callback) {
        this.reportCallback = callback;
    }

    public void reportClick(Map<String, Object> extra, boolean excDefUrls) {
        ReportHelper.reportClick(mRequest, "click", extra, 0, result -> {
            if (reportCallback != null) reportCallback.onResult(result);
        });
    }

    public void onDownloadConfirmDialogShow() {
    }

    public void onDownloadConfirmDialogDismiss() {
    }

    public void onDismiss() {
    }

    public void clearAdState() {
        mAdData = null;
    }
}
