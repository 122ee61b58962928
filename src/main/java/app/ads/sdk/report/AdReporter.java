package app.ads.sdk.report;

import java.util.HashMap;
import java.util.Map;

import galtezo.sdk.core.report.AdEventTracker;

/**
 * Reports a preload result with the keys GalteZoController uses (report type 0 load, 2 message).
 */
public class AdReporter {

    public static void report(int reportType, String source, String luckId, String msg, String positionName, String positionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bt_id", luckId);
        params.put("report_type", reportType);
        params.put("bt_pname", positionName);
        params.put("bt_pid", positionId);
        // The source is passed through resolveSource rather than sent as given. Null arguments go
        // in as null values.
        params.put("source", AdEventTracker.getInstance().resolveSource(source));
        params.put("msg", msg);
        AdEventTracker.getInstance().trackEvent(params);
    }
}
