package adsdk.core.internal.common.net;

import adsdk.core.internal.common.request.AdHttpRequest;

/** Stand-in for the ipd.dsp ad SDK internals: the ad server; it answers every request at once with one ad for the position. */
public class NetworkUtils {
    public interface ReportCallback {
        void onResponse(String response);

        void onError(int code, String message, Throwable err);
    }

    public static void send(AdHttpRequest request) {
        request.callback.onResponse("{\"ads\":[{\"ad_id\":\"" + request.params.get("ad_id") + "\"}]}");
    }
}
