/*
 * Reports an outcome: success, or failure with a message.
 */
package app.ads.ui.widget.listener;

public interface AdListener {

    void onSuccess();

    void onFail(String message);
}
