package adsdk.core.internal.common.util;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ipd.dsp ad SDK internals: the device parameters added to every ad request (none here). */
public class ReportRequest {
    static final ReportRequest instance = new ReportRequest();

    public static ReportRequest getInstance() {
        return instance;
    }

    public Map<String, Object> toParams() {
        return new HashMap<>();
    }
}
