package app.ads.ui.widget.listener;

/**
 * Reports the outcome of an ad as an integer error code.
 */
public interface AdStatusListener {

    void onAdResult(int error);
}
