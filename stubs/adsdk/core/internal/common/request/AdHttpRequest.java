package adsdk.core.internal.common.request;

import java.util.Map;

import adsdk.core.internal.common.net.NetworkUtils;

/** Stand-in for the ipd.dsp ad SDK internals: one ad request (query parameters, load type, callback). */
public class AdHttpRequest {
    public final Map<String, Object> params;
    public final int loadType;
    public final NetworkUtils.ReportCallback callback;

    public AdHttpRequest(Map<String, Object> params, int loadType, NetworkUtils.ReportCallback callback) {
        this.params = params;
        this.loadType = loadType;
        this.callback = callback;
    }
}
