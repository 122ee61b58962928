/*
 * Handles the callbacks from one WindMill splash ad, from load through display to close. A caller
 * creates it with a context and a lifecycle callback, passes in the WMSplashAd it drives through
 * setSplashAd, and may attach an event handler with setListener. After a load, AdCache holds the
 * ready ad under the splash slot, or null on failure or when the ad is not ready. Load failures
 * send two reports and an onAdMessage to the callback, and a good load calls onAdDismiss. Show,
 * click and close events go to the event handler, and a shown ad can start the next splash
 * preload.
 */
package app.ads.splash.windmill;

import android.content.Context;
import android.util.Log;

import com.lorretec.kernel.KernelTool;
import com.lorretec.kernel.tools.KernelStringUtils;
import com.javax.core.R;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;

import app.ad.render.AdCache;
import app.ads.sdk.report.AdReporter;
import app.ads.sdk.report.EcpmUtils;
import app.ads.sdk.track.AdSlotIds;
import galtezo.sdk.core.report.AdEventTracker;
import app.ads.ui.widget.listener.AdEventHandler;
import app.ads.ui.widget.listener.AdLifecycleListener;
import adsdk.core.ad.preload.loader.AdLoader;

/**
 * Listener for one WindMill splash load. It stores the loaded ad in AdCache under splashSlot and
 * forwards results to the lifecycle callback and event handler.
 */
public class WindMillSplashLoader implements WMSplashAdListener {

    public String logTag = "SigSplash";
    public Context context;
    /**
     * Must be set before the load completes, because onSplashAdSuccessLoad treats a null ad as not
     * ready.
     */
    public WMSplashAd splashAd;
    public AdEventHandler splashListener;
    public AdLifecycleListener callback;
    /**
     * Nothing in this class closes the ad with this flag; it only decides whether
     * onSplashAdSuccessPresent preloads the next splash.
     */
    public boolean autoClose;

    public WindMillSplashLoader(Context context, AdLifecycleListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSplashAdSuccessLoad(String s) {
        // The SDK reported a load, but a missing or not-ready ad still takes the failure path.
        if (splashAd == null || !splashAd.isReady()) {
            Log.e(logTag, "预缓存 开屏失败isAdReady为false");
            // Writing null replaces any splash cached earlier under the same slot.
            AdCache.getInstance().put(AdSlotIds.splashSlot, null);

            // With no callback, the failure is only logged and cached, and nothing is reported.
            if (callback != null) {
                // The code 0 report carries an empty message, and the code 2 report carries the
                // reason. Both take the position name and id from the splash luck model.
                AdReporter.report(0, KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), AdSlotIds.splashSlot, "", AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_LUCK_SPLASH).getPositionName(), AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_LUCK_SPLASH).getPositionId());
                AdReporter.report(2, KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), AdSlotIds.splashSlot, "isAdReady为false", AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_LUCK_SPLASH).getPositionName(), AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_LUCK_SPLASH).getPositionId());
                callback.onAdMessage("sigSplashAd isAdReady为false");
            }
        } else {
            Log.e(logTag, "预缓存 开屏成功");
            AdCache.getInstance().put(AdSlotIds.splashSlot, splashAd);

            if (callback != null) {
                // A good load is signalled to the callback as onAdDismiss, since this class has no
                // separate loaded callback.
                callback.onAdDismiss();
            }
        }
    }

    @Override
    public void onSplashAdFailToLoad(WindMillError windMillError, String s) {
        Log.e(logTag, "预加载 开屏失败 " + windMillError.getMessage());
        AdCache.getInstance().put(AdSlotIds.splashSlot, null);

        if (callback != null) {
            AdReporter.report(0, KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), AdSlotIds.splashSlot, "", AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_LUCK_SPLASH).getPositionName(), AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_LUCK_SPLASH).getPositionId());
            // Same report pair as the not-ready case, with the SDK error message as the reason.
            AdReporter.report(2, KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), AdSlotIds.splashSlot, windMillError.getMessage(), AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_LUCK_SPLASH).getPositionName(), AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_LUCK_SPLASH).getPositionId());
            callback.onAdMessage(windMillError.getMessage());
        }
    }

    @Override
    public void onSplashAdSuccessPresent(AdInfo adInfo) {
        Log.d(logTag, "onSplashAdSuccessPresent" + adInfo.geteCPM());
        if (splashListener != null) {
            // The handler gets the eCPM formatted with "100" and 1, and the network id as a
            // string.
            splashListener.onAdShow(KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), AdSlotIds.splashSlot, adInfo.getNetworkPlacementId(), adInfo.getNetworkName(), EcpmUtils.formatEcpm(adInfo.geteCPM(), "100", 1), String.valueOf(adInfo.getNetworkId()), null);
        }

        // The tracked value is the same formatted eCPM passed to onAdShow above.
        AdEventTracker.getInstance().track(1, EcpmUtils.formatEcpm(adInfo.geteCPM(), "100", 1));

        // The next splash is preloaded only when the splash switch is 1 and autoClose was requested
        // through setListener.
        if (AdEventTracker.getInstance().getSplashSwitch() == 1) {
            if (autoClose) {
                AdLoader.loadSplashAd(context, null);
            }
        }
    }

    @Override
    public void onSplashAdClicked(AdInfo adInfo) {
        Log.d(logTag, "onSplashAdClicked");
        if (splashListener != null) {
            splashListener.onAdClick(KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), AdSlotIds.splashSlot);
        }
    }

    @Override
    public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwmSplashEyeAd) {
        Log.d(logTag, "onSplashClosed");
        // A close reaches only the event handler; the lifecycle callback is not told.
        if (splashListener != null) {
            splashListener.onAdClosed(KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), AdSlotIds.splashSlot);
        }
    }

    public void setSplashAd(WMSplashAd splashAd) {
        this.splashAd = splashAd;
    }

    /**
     * Call this before the ad is shown, or show events are dropped and no preload follows.
     */
    public void setListener(AdEventHandler splashListener, boolean autoClose) {
        this.splashListener = splashListener;
        this.autoClose = autoClose;
    }
}
