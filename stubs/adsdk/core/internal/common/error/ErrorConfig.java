package adsdk.core.internal.common.error;

/** Stand-in for the ipd.dsp ad SDK internals: load error codes. */
public class ErrorConfig {
    public final int errorCode;
    public final String errorMsg;

    ErrorConfig(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static ErrorConfig noAdError() {
        return new ErrorConfig(40001, "no ad");
    }
}
