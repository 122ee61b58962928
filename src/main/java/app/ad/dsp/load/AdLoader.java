/*
 * Builds an ad request from the loader's fields, sends it, and turns the response into typed ads
 * for a subclass to hand to its listener. A subclass fills the fields through setRequestInfo and
 * setAdNum, then calls a loadAds overload. doRequest assembles the parameter map and sends it. The
 * response callback parses it into a primary list and an extra list and passes both to deliver.
 * deliver prepares and builds the ads, may ask fetchExtra for an alternative result, and posts
 * exactly one of onSuccess or onLoadError to the main thread.
 */
package app.ad.dsp.load;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ipd.dsp.Dsp;
import com.ipd.dsp.internal.d1.d;
import com.ipd.dsp.internal.d1.i;
import com.ipd.dsp.request.DspAdRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import adsdk.core.internal.common.config.AdEnableCfg;
import adsdk.core.internal.common.error.ErrorConfig;
import adsdk.core.internal.common.net.NetworkUtils;
import adsdk.core.internal.common.parser.ResponseParser;
import adsdk.core.internal.common.request.AdHttpRequest;
import adsdk.core.internal.common.util.ReportRequest;

public abstract class AdLoader<T> {

    /**
     * Starts at 1 and is only sent as ad_num when above 1, so loaders that never call setAdNum
     * request without that key.
     */
    public int adNum = 1;
    public String adType;
    public String appId;
    public String posId;
    /**
     * Copied from the request in setRequestInfo; subclasses write it onto every parsed item in
     * prepareItems.
     */
    public boolean downloadConfirm;
    public String userId;


    /**
     * Called on both parsed lists before buildAds, so extra items carry the same settings as
     * primary ones when they reach fetchExtra.
     */
    public abstract void prepareItems(@NonNull List<? extends d> data);

    /**
     * Receives only the primary list; an empty return leads to the no-ad error unless fetchExtra
     * supplies ads.
     */
    public abstract List<T> buildAds(@NonNull List<d> ads);

    public abstract void onSuccess(@NonNull List<T> ads);

    public abstract void onLoadError(int code, @NonNull String msg);

    public void loadAds() {
        doRequest(null, 5);
    }

    public void loadAds(HashMap<String, Object> params) {
        doRequest(params, 3);
    }

    public void loadAds(int loadType) {
        doRequest(null, loadType);
    }

    // clamps the requested count to the range 1..6
    public void setAdNum(int adNum) {
        // For example, 10 becomes min(6, 10) = 6 and stays 6, while 0 stays 0 after min and
        // becomes 1 after max.
        this.adNum = adNum;
        this.adNum = Math.min(6, adNum);
        this.adNum = Math.max(1, this.adNum);
    }

    public void doRequest(HashMap<String, Object> params, int loadType) {
        // Keys are put in a fixed order: built-in values, then caller params, then ReportRequest
        // values, so a later source overwrites an earlier one with the same key.
        HashMap<String, Object> reportParams = new HashMap<>();
        reportParams.put("ad_id", posId);
        reportParams.put("ad_type", adType);
        // Falls back to the SDK-wide app id when the request gave none or an empty one.
        reportParams.put("appid", TextUtils.isEmpty(appId) ? Dsp.getAppId() : appId);

        if (adNum > 1) {
            reportParams.put("ad_num", adNum);
        }

        if (!TextUtils.isEmpty(userId)) {
            // The user id is URL-encoded as UTF-8; if encoding throws, user_id is left out and the
            // request still goes ahead.
            try {
                reportParams.put("user_id", URLEncoder.encode(userId, "utf-8"));
            } catch (Throwable throwable) {

            }
        }
        reportParams.put("psr", AdEnableCfg.getSettings().getPersonalRecommend() ? 1 : 0);
        reportParams.put("pgr", AdEnableCfg.getSettings().getProgrammaticRecommend() ? 1 : 0);
        if (params != null) {
            // Caller params can override any built-in key above, ad_num and appid included.
            reportParams.putAll(params);
        }

        // Added last, so these entries win over both the built-in and the caller values.
        reportParams.putAll(ReportRequest.getInstance().toParams());

        AdHttpRequest request = new AdHttpRequest(reportParams, loadType, new NetworkUtils.ReportCallback() {
            @Override
            public void onResponse(String response) {
                Pair<List<d>, List<i>> adParseResponse;
                // The first list of the pair is built into this loader's ads, and the second is
                // only looked at for its first element in deliver.
                adParseResponse = ResponseParser.parse(response, appId, posId, adType);
                deliver(adParseResponse.first, adParseResponse.second);
            }

            @Override
            public void onError(final int code, final String message, Throwable err) {
                // Network errors go to onLoadError on the main thread with the transport code and
                // message.
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        AdLoader.this.onLoadError(code, message);
                    }
                });
                if (Dsp.isDebugLogEnable()) {
                    Log.d("IPDDsp", " req error", err);
                }
            }
        });
        NetworkUtils.send(request);
    }

    public void setRequestInfo(DspAdRequest request, String adType) {
        this.adType = adType;
        this.appId = request.getAppId();
        this.posId = request.getPosId();
        this.userId = request.getUserId();
        this.downloadConfirm = request.isDownloadConfirm();
    }

    public final void runOnMain(Runnable runnable) {
        // post queues the runnable on the main looper, so listeners run later on the main thread
        // even when this is called from the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    /**
     * Does nothing by default. An override must call callback.onResult, because once deliver takes
     * the extra path, nothing is reported until that call.
     */
    public void fetchExtra(i item, ResultCallback<List<T>> callback) {

    }

    @WorkerThread
    public final void deliver(List<d> realAds, List<i> extraAds) {
        prepareItems(realAds);
        prepareItems(extraAds);
        final List<T> results = buildAds(realAds);
        // Only the first extra item is used; an empty extra list or a null first element falls
        // through to the plain path below.
        if (!extraAds.isEmpty()) {
            i extraObject = extraAds.get(0);
            if (extraObject != null) {
                fetchExtra(extraObject, new ResultCallback<List<T>>() {

                    @Override
                    public void onResult(final @Nullable List<T> callbackList, final int priority) {
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // With no extra ads, the outcome is the same as the plain path:
                                // own ads if any, else the no-ad error.
                                if (callbackList == null || callbackList.isEmpty()) {
                                    if (results.isEmpty()) {
                                        ErrorConfig config = ErrorConfig.noAdError();
                                        onLoadError(config.errorCode, config.errorMsg);
                                    } else {
                                        onSuccess(results);
                                    }
                                } else {
                                    if (results.isEmpty()) {
                                        onSuccess(callbackList);
                                    } else {
                                        // own ads win unless the extra result has a higher priority
                                        Object firstItemObj = results.get(0);
                                        // selfPriority is at least 0. For example, an own
                                        // priority of 5 stays 5, so an extra result with
                                        // priority 1 does not replace the own ads.
                                        int selfPriority = firstItemObj instanceof AppObject
                                                ? Math.max(0, ((AppObject) firstItemObj).getPriority()) : 0;
                                        if (selfPriority >= priority) {
                                            onSuccess(results);
                                        } else {
                                            onSuccess(callbackList);
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
                // Returning here keeps the plain path below from reporting a second time.
                return;
            }
        }
        // Plain path: every list passed to onSuccess here and above is non-empty, and an empty
        // result becomes the no-ad error.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (results.isEmpty()) {
                    ErrorConfig config = ErrorConfig.noAdError();
                    onLoadError(config.errorCode, config.errorMsg);
                } else {
                    onSuccess(results);
                }
            }
        });
    }

    /**
     * Lets fetchExtra report a result with the priority that deliver compares against the first
     * own ad's priority.
     */
    public interface ResultCallback<T> {
        @WorkerThread
        void onResult(@Nullable T data, int priority);
    }
}
