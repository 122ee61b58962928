package app.sdk.net.track.request;

import app.sdk.net.track.http.ReportSender;

/** Stand-in for the ipd.dsp ad SDK internals: a ping of a third-party tracking url. */
public class ReportTask {
    public final String url;
    public final ReportSender.AnkoConfig callback;

    public ReportTask(String url, ReportSender.AnkoConfig callback) {
        this.url = url;
        this.callback = callback;
    }
}
