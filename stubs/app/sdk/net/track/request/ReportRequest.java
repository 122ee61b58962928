package app.sdk.net.track.request;

import java.util.Map;

import app.sdk.net.track.http.ReportSender;

/** Stand-in for the ipd.dsp ad SDK internals: one report post (endpoint, fields, callback). */
public class ReportRequest {
    public final String url;
    public final Map<String, Object> params;
    public final ReportSender.AnkoConfig callback;

    public ReportRequest(String url, Map<String, Object> params, ReportSender.AnkoConfig callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    public ReportRequest(Map<String, Object> params, ReportSender.AnkoConfig callback) {
        this("track/event", params, callback);
    }
}
