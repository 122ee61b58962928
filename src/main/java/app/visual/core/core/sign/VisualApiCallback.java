package app.visual.core.core.sign;

/** Outcome of one visual-effects request: the result (Base64 picture or video, or the data text) or a failure. */
public interface VisualApiCallback {
    void success(String result);

    /**
     * Carries no cause. Credential, network, HTTP and parse failures all end here.
     */
    void error();
}
