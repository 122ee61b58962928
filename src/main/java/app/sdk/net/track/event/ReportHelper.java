/*
 * Builds tracking reports from a `d` object, posts them through ReportSender, and then may ping
 * the URL arrays held on that object. Each report method takes the map from report.b() and adds
 * device and message fields. It tags the call with a random trace id and hands ReportSender.send a
 * ReportRequest with an anonymous callback. The callbacks only log, except in reportClick, which
 * parses the response and passes dl_url to a ResultCallback. reportExpose, reportInstall and
 * reportClick then pass report.o or report.p to reportUrls, which submits one ReportTask per URL.
 * Every Log call except the JSON parse-error line depends on Dsp.isDebugLogEnable().
 */
package app.sdk.net.track.event;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ipd.dsp.Dsp;
import com.ipd.dsp.internal.d1.d;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.net.track.util.DeviceInfo;
import app.sdk.net.track.request.ReportRequest;
import app.sdk.net.track.request.ReportTask;
import app.sdk.net.track.http.ReportSender;
import app.sdk.net.track.http.ReportEndpoints;
import app.sdk.net.track.util.ErrorLogger;

public class ReportHelper {
    /**
     * None of these constants is read inside this class; a caller that passes one to reportEvent
     * gets the same string in both the event and message fields.
     */
    public static final String LOAD_EVENT = "EVENT_LOAD";
    public static final String START_EVENT = "EVENT_START";
    public static final String COMPLETED_EVENT = "EVENT_COMPLETED";
    public static final String FINISH_EVENT = "EVENT_FINISH";
    public static final String CLICK_EVENT = "EVENT_CLICK";
    public static final String INSTALL_SUCCESS = "EVENT_INSTALL_SUCCESS";
    public static final String INSTALL_FAIL = "EVENT_INSTALL_FAIL";
    public static final String DOWNLOAD_FAIL = "EVENT_DOWNLOAD_FAIL";
    public static final String PAGE_OPEN = "EVENT_PAGE_OPEN";
    public static final String PAGE_CLOSE = "EVENT_PAGE_CLOSE";
    public static final String PAGE_OPEN_FAIL = "EVENT_PAGE_OPEN_FAIL";
    public static final String ERROR_EVENT = "EVENT_ERROR";
    public static final String CLOSE_EVENT = "EVENT_CLOSE";
    public static final String OTHER_EVENT = "EVENT_OTHER";
    /**
     * A second set with lowercase values; here they are plain strings and nothing in this class
     * checks a value against them.
     */
    public static final String VIDEO_COMPLETE = "complete";
    public static final String VIDEO_PAUSE = "pause";
    public static final String VIDEO_CLOSE_LINEAR = "close_linear";
    public static final String DOWNLOAD_START = "dl_start";
    public static final String VIDEO_RESUME = "resume";
    public static final String VIDEO_FULLSCREEN = "fullscreen";
    public static final String ON_VISIBLE = "onVisible";
    public static final String DOWNLOAD_SUCCESS = "dl_succ";
    public static final String INSTALL_START = "inst_start";
    public static final String VIDEO_MID_POINT = "mid_point";
    public static final String VIDEO_UNMUTE = "unmute";
    public static final String VIDEO_THIRD_QUARTILE = "third_quartile";
    public static final String VIDEO_START = "start";
    public static final String VIDEO_FIRST_QUARTILE = "first_quartile";
    public static final String VIDEO_MUTE = "mute";
    public static final String DEEPLINK_SUCCESS = "dpl_succ";
    public static final String VIDEO_SKIP = "skip";

    /**
     * Posts one map to both the expose and the install endpoints under a single trace id, so the
     * log lines for both requests carry the same id. priceInCent goes in as trans_price unchanged,
     * e.g. 150 stays 150. A failure while building or sending is logged and swallowed, and the URL
     * pings below still run.
     */
    public static void reportExpose(d report, int priceInCent, String message) {
        try {
            Map<String, Object> map = report.b();
            map.put("uuid", DeviceInfo.getDeviceInfo().getUuid());
            map.put("wx_open_sdk_status", DeviceInfo.getDeviceInfo().getWxOpenSdkStatus());
            map.put("message", message);
            map.put("trans_price", priceInCent);

            // One id per call, printed in the start log and in whichever callback fires, so a
            // request can be matched to its outcome in the log.
            String traceId = UUID.randomUUID().toString();

            if (Dsp.isDebugLogEnable())
                Log.i("Log", "[" + traceId + "] expose");

            // Both requests here are built with the same map instance; this method makes no
            // separate copy for the second one.
            ReportSender.send(new ReportRequest(ReportEndpoints.exposeUrl(),
                    map,
                    new ReportSender.AnkoConfig() {
                        @Override
                        public void onSuccess(String response) {
                            if (Dsp.isDebugLogEnable())
                                Log.i("Log", "[" + traceId + "] posted");
                        }

                        @Override
                        public void onFailure(int code, String errorMessage, Throwable throwable) {
                            if (Dsp.isDebugLogEnable())
                                Log.e("Log", "[" + traceId + "] " + code + "-" + errorMessage, throwable);
                        }
                    }));

            ReportSender.send(new ReportRequest(ReportEndpoints.installUrl(),
                    map,
                    new ReportSender.AnkoConfig() {
                        @Override
                        public void onSuccess(String response) {
                            if (Dsp.isDebugLogEnable())
                                Log.i("Log", "[" + traceId + "] posted");
                        }

                        @Override
                        public void onFailure(int code, String errorMessage, Throwable throwable) {
                            if (Dsp.isDebugLogEnable())
                                Log.e("Log", "[" + traceId + "] " + code + "-" + errorMessage, throwable);
                        }
                    }));
        } catch (Throwable e) {
            // Because the error is caught here rather than rethrown, the URL pings after the try
            // are still reached.
            ErrorLogger.logError(e);
        }

        // A null report has already thrown inside the try at report.b(), and that was logged
        // there; this check keeps it from reaching the field read. A missing or empty array also
        // ends the method without any ping.
        if (report == null) return;
        String[] winNoticeUrls = report.o;
        if (winNoticeUrls == null || winNoticeUrls.length <= 0) return;

        reportUrls(winNoticeUrls);
    }

    /**
     * Uses the event name as the message too, e.g. reportEvent(r, CLICK_EVENT) sends event and
     * message both equal to EVENT_CLICK.
     */
    public static void reportEvent(d report, String event) {
        reportEventMessage(report, event, event);
    }

    /**
     * Like reportExpose, but the click URLs in report.p are pinged, and the response's dl_url is
     * passed to the callback.
     */
    public static void reportClick(d report, String message, Map<String, Object> extra, int priceInCent, ResultCallback<String> callback) {
        try {
            Map<String, Object> map = report.b();
            map.put("uuid", DeviceInfo.getDeviceInfo().getUuid());
            map.put("message", message);

            // Both timestamps come from one clock read, so they agree: 12345 ms gives report_ts 12
            // by integer division.
            long timeMillis = System.currentTimeMillis();
            map.put("report_ts", timeMillis / 1000);
            map.put("report_ms", timeMillis);

            // extra is merged after uuid, message and the timestamps, so its keys replace those
            // values. trans_price is put afterwards, so it always wins over an extra entry with
            // the same key.
            if (extra != null) {
                map.putAll(extra);
            }

            map.put("trans_price", priceInCent);

            String traceId = UUID.randomUUID().toString();

            if (Dsp.isDebugLogEnable())
                Log.i("Log", "[" + traceId + "] click");

            ReportSender.send(new ReportRequest(ReportEndpoints.clickUrl(),
                    map,
                    new ReportSender.AnkoConfig() {
                        @Override
                        public void onSuccess(String response) {
                            if (Dsp.isDebugLogEnable())
                                Log.i("Log", "[" + traceId + "] posted");
                            // A non-JSON response skips the callback entirely; a JSON body
                            // without dl_url still calls it, with an empty string from optString.
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (callback != null)
                                    callback.onResult(jsonObject.optString("dl_url"));
                            } catch (JSONException e) {
                                // This line logs whether or not the debug flag is set, unlike the
                                // other log lines here.
                                android.util.Log.d("Log", "parse json error");
                            }
                        }

                        // On failure the ResultCallback is never called, so callers cannot count
                        // on getting a result for every click.
                        @Override
                        public void onFailure(int code, String errorMessage, Throwable throwable) {
                            if (Dsp.isDebugLogEnable())
                                Log.e("Log", "[" + traceId + "] " + code + "-" + errorMessage, throwable);
                        }
                    }));
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }

        if (report == null) return;
        String[] clickUrls = report.p;
        if (clickUrls == null || clickUrls.length <= 0) return;

        reportUrls(clickUrls);
    }

    /**
     * The caller passes the endpoint URL directly, and message also labels the start log line.
     * Otherwise this follows reportExpose, but with one request instead of two, no trans_price,
     * and the same report.o pings.
     */
    public static void reportInstall(d report, String endpoints, String message) {
        try {
            Map<String, Object> map = report.b();
            map.put("uuid", DeviceInfo.getDeviceInfo().getUuid());
            map.put("wx_open_sdk_status", DeviceInfo.getDeviceInfo().getWxOpenSdkStatus());
            map.put("message", message);

            String traceId = UUID.randomUUID().toString();

            if (Dsp.isDebugLogEnable())
                Log.i("Log", "[" + traceId + "] " + message);

            ReportSender.send(new ReportRequest(endpoints,
                    map,
                    new ReportSender.AnkoConfig() {
                        @Override
                        public void onSuccess(String response) {
                            if (Dsp.isDebugLogEnable())
                                Log.i("Log", "[" + traceId + "] posted");
                        }

                        @Override
                        public void onFailure(int code, String errorMessage, Throwable throwable) {
                            if (Dsp.isDebugLogEnable())
                                Log.e("Log", "[" + traceId + "] " + code + "-" + errorMessage, throwable);
                        }
                    }));
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }

        if (report == null) return;
        String[] winNoticeUrls = report.o;
        if (winNoticeUrls == null || winNoticeUrls.length <= 0) return;

        reportUrls(winNoticeUrls);
    }

    /**
     * Sends through the ReportRequest constructor that takes no endpoint argument, so
     * ReportRequest picks the destination. Unlike the other report methods, this one adds no uuid
     * or device status and pings no URL arrays.
     */
    public static void reportEventMessage(d report, String event, String message) {
        try {
            Map<String, Object> map = report.b();
            map.put("event", event);
            map.put("message", message);

            String traceId = UUID.randomUUID().toString();

            if (Dsp.isDebugLogEnable())
                Log.i("Log", "[" + traceId + "] " + event);

            ReportSender.send(new ReportRequest(map,
                    new ReportSender.AnkoConfig() {
                        @Override
                        public void onSuccess(String response) {
                            if (Dsp.isDebugLogEnable())
                                Log.i("Log", "[" + traceId + "] posted");
                        }

                        @Override
                        public void onFailure(int code, String errorMessage, Throwable throwable) {
                            if (Dsp.isDebugLogEnable())
                                Log.e("Log", "[" + traceId + "] " + code + "-" + errorMessage, throwable);
                        }
                    }));
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Each URL gets its own try, so a failing submit is logged and the remaining URLs are still
     * submitted. A null array is not handled here; every caller in this class checks for null and
     * empty first.
     */
    public static void reportUrls(@NonNull String[] urls) {
        for (String url : urls) {
            try {
                ReportSender.submit(new ReportTask(url, null));
            } catch (Throwable e) {
                ErrorLogger.logError(e);
            }
        }
    }

    /**
     * Receives reportClick's dl_url and is called at most once per click request, only from that
     * request's success path.
     */
    public interface ResultCallback<T> {
        void onResult(T result);
    }
}
