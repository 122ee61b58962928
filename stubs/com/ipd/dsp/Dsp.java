package com.ipd.dsp;

/** Stand-in for the ipd.dsp ad SDK: its global settings (no app id set, debug log off). */
public class Dsp {
    static String appId = "";

    public static String getAppId() {
        return appId;
    }

    public static boolean isDebugLogEnable() {
        return false;
    }
}
