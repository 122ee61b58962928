package app.ads.ui.widget.listener;

/**
 * Receives the running count of preload results (AdLoader.resultCount).
 */
public interface AdStatusListener {

    void onAdResult(int count);
}
