/*
 * Two callbacks: a text message, and a dismissal.
 */
package app.ads.ui.widget.listener;

public interface AdLifecycleListener {

    void onAdMessage(String message);

    void onAdDismiss();
}
