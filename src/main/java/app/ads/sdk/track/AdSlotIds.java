package app.ads.sdk.track;

import com.lorretec.kernel.KernelTool;
import com.lorretec.kernel.model.KernelLuckModel;

import galtezo.sdk.core.report.AdEventTracker;

/**
 * Luck ids (the AdCache keys) of the positions the preloader fills, from the luck config.
 */
public class AdSlotIds {
    /**
     * These are read once, when the class loads. A position without a luck model at that moment
     * stays "" and is never refreshed.
     */
    public static String splashSlot = luckId(KernelTool.KERNEL_LUCK_SPLASH);
    public static String interstitialSlot = luckId(KernelTool.KERNEL_LUCK_INTERSTITIAL);
    public static String interstitialPreloadSlot = luckId(KernelTool.KERNEL_LUCK_DEFAULT_INTERSTITIAL);
    public static String fullVideoSlot = luckId(KernelTool.KERNEL_LUCK_FULLVIDEO);
    public static String fullVideoPreloadSlot = luckId(KernelTool.KERNEL_LUCK_DEFAULT_FULLVIDEO);
    public static String feedSlot = luckId(KernelTool.KERNEL_LUCK_NATIVE);
    public static String nativePreloadSlot = luckId(KernelTool.KERNEL_LUCK_DEFAULT_NATIVE);
    public static String nativeSlot = luckId(KernelTool.KERNEL_NATIVE_RENDER);
    public static String rewardSlot = luckId(KernelTool.KERNEL_LUCK_REWARDVIDEO);
    public static String rewardPreloadSlot = luckId(KernelTool.KERNEL_LUCK_DEFAULT_REWARDVIDEO);

    static String luckId(String position) {
        KernelLuckModel model = AdEventTracker.getInstance().getLuckModel(position);
        // A missing model gives "", which AdSwitch treats as off.
        return model == null ? "" : model.getLuckId();
    }
}
