package app.sdk.net.track.http;

/** Stand-in for the ipd.dsp ad SDK internals: the report endpoints of the DSP's tracking server. */
public class ReportEndpoints {
    public static String exposeUrl() {
        return "track/expose";
    }

    public static String installUrl() {
        return "track/install";
    }

    public static String clickUrl() {
        return "track/click";
    }
}
