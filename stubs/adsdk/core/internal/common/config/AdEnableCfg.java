package adsdk.core.internal.common.config;

/** Stand-in for the ipd.dsp ad SDK internals: the user's recommendation settings (both on). */
public class AdEnableCfg {
    static final AdEnableCfg settings = new AdEnableCfg();

    public static AdEnableCfg getSettings() {
        return settings;
    }

    public boolean getPersonalRecommend() {
        return true;
    }

    public boolean getProgrammaticRecommend() {
        return true;
    }
}
