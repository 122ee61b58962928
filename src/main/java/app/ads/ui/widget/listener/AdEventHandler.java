package app.ads.ui.widget.listener;

import com.lorretec.kernel.model.KernelLuckModel;

/**
 * Ad events are reported with the name of the source in from.
 */
public interface AdEventHandler {

    void onAdLoad(String from, String id);

    void onAdError(String from, String message);

    /**
     * Width and height come as strings, not numbers.
     */
    void onAdInfo(String from, String name, String id, String width, String height, String url, KernelLuckModel model);

    void onAdImpression(String from, String id);

    void onAdCode(int code, String icon);

    void onAdReward(String from, String id, String value);

    void onAdClose();
}
