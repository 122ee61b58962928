package com.ipd.dsp.internal.d1;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ipd.dsp ad SDK: one ad of a response, with its report fields, win-notice (o) and click (p) urls. */
public class d {
    public final c r = new c();
    public final l l = new l();
    public String[] o = new String[0];
    public String[] p = new String[0];
    final String posId;

    public d(String posId) {
        this.posId = posId;
    }

    public Map<String, Object> b() {
        Map<String, Object> map = new HashMap<>();
        map.put("ad_id", posId);
        return map;
    }
}
