package app.sdk.ads.core.error;

/** Stand-in for the ipd.dsp ad SDK internals: show error codes. */
public class AdError {
    public final int errorCode;
    public final String errorMessage;

    AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public static AdError defaultError() {
        return new AdError(50001, "ad show error");
    }
}
