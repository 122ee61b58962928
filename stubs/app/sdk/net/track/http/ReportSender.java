package app.sdk.net.track.http;

import android.util.Log;

import app.sdk.net.track.request.ReportRequest;
import app.sdk.net.track.request.ReportTask;

/** Stand-in for the ipd.dsp ad SDK internals: the tracking server, which takes every report at once (logged here). */
public class ReportSender {
    public interface AnkoConfig {
        void onSuccess(String response);

        void onFailure(int code, String errorMessage, Throwable throwable);
    }

    public static void send(ReportRequest request) {
        Log.i("IPDDsp", "report " + request.url + " " + request.params);
        request.callback.onSuccess("{}");
    }

    public static void submit(ReportTask task) {
        Log.i("IPDDsp", "ping " + task.url);
        if (task.callback != null) task.callback.onSuccess("");
    }
}
