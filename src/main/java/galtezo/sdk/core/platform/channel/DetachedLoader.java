package galtezo.sdk.core.platform.channel;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import galtezo.sdk.core.channel.EmbeddedLoader;

/**
 * The native-render type without a container (business 7's interstitial): the native ad is shown
 * in a dialog over the activity; dismissing the dialog closes the ad.
 */
public class DetachedLoader extends EmbeddedLoader {

    @Override
    public ViewGroup target() {
        // The dialog is built once, on the first call; later calls reuse its container.
        if (container == null) {
            Dialog dialog = new Dialog(activity);
            container = new FrameLayout(activity);
            dialog.setContentView(container);
            // Any dismissal of the dialog, by the user or otherwise, is reported as the ad
            // closing.
            dialog.setOnDismissListener(d -> callback.onAdClosed(from, model.getLuckId()));
            dialog.show();
        }
        return container;
    }
}
