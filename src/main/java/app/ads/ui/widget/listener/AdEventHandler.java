/*
 * Callback contract for ad events. Each event is keyed by a luck id, and most also carry a source
 * string. onAdShow adds placement, network, eCPM and the model.
 */
package app.ads.ui.widget.listener;

import com.lorretec.kernel.model.KernelLuckModel;

public interface AdEventHandler {

    void onAdLoad(String from, String luckId);

    void onAdClosed(String from, String luckId);

    /**
     * The eCPM and the network id come as strings, not numbers.
     */
    void onAdShow(String from, String luckId, String placementId, String networkName, String ecpm, String networkId, KernelLuckModel model);

    void onAdClick(String from, String luckId);

    void onAdReward(int rewarded, String luckId);

    void onAdFail(String from, String luckId, String message);

    void onAdClose();
}
