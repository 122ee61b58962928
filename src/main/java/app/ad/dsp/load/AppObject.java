package app.ad.dsp.load;

/** An ad that carries its priority against the extra (third-party) results. */
public interface AppObject {
    /**
     * This is read when this ad is ranked against the extra results.
     */
    int getPriority();
}
