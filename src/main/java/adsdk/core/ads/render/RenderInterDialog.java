/*
 * Shows one self-rendered native ad from a WindMill WMNativeAd inside a dialog that neither the
 * back key nor an outside tap can close. onCreate sets the layout and calls initAdView, which
 * takes the first ad data item, registers its listeners through bindAdListeners, and connects it
 * to a WMNativeAdContainer placed in adContainer. The listeners forward exposure, click, error and
 * dislike events to AdEventHandler, and an exposure also starts loading another self-render feed
 * ad. destroyAd releases the ad and dismisses the dialog, and within this class it is reached only
 * from the error and dislike-selection callbacks.
 */
package adsdk.core.ads.render;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.lorretec.kernel.KernelTool;
import com.lorretec.kernel.tools.KernelStringUtils;
import com.javax.core.R;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdContainer;
import com.windmill.sdk.natives.WMNativeAdData;

import java.util.List;

import adsdk.core.ad.preload.loader.AdLoader;
import galtezo.sdk.core.report.AdEventTracker;
import app.ads.sdk.track.AdSlotIds;
import app.ads.ui.widget.listener.AdEventHandler;
import app.ads.sdk.report.EcpmUtils;

/**
 * 展示自渲染信息流广告的弹窗。
 */
public class RenderInterDialog extends Dialog {

    public String TAG = "SigRenderInterVideo";
    /**
     * Used to build the WMNativeAdContainer, to connect the ad view, to register the dislike
     * callback and to start the next ad load.
     */
    public Activity activity;
    /**
     * Set to null by destroyAd, so a second destroyAd call skips destroy() and only dismisses
     * again.
     */
    public WMNativeAd nativeAd;
    public AdEventHandler adCallback;
    /**
     * Stays null until initAdView looks it up after setContentView, so every listener checks it
     * before use.
     */
    public FrameLayout adContainer;

    /**
     * Only stores its arguments and applies the dialog theme; no view or listener exists until
     * onCreate runs.
     */
    public RenderInterDialog(Activity context, WMNativeAd nativeAd, AdEventHandler adCallback) {
        super(context, R.style.kqit_vhjrdse);
        this.activity = context;
        this.nativeAd = nativeAd;
        this.adCallback = adCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wjqqqmh_llbt);

        setCanceledOnTouchOutside(false);//点击外部不可关闭
        setCancelable(false);//屏蔽返回
        // Clears the window's own background so that only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Must run after setContentView, because initAdView finds adContainer in that layout.
        initAdView();
    }

    /**
     * Listeners call this both on an error and on a dislike choice; nulling nativeAd keeps a
     * repeated call from destroying it twice.
     */
    public final void destroyAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        //自渲染销毁时，Dialog一起销毁
        dismiss();
    }

    /**
     * If nativeAd is null or has no data items, nothing is added and the dialog stays up with an
     * empty container.
     */
    public final void initAdView() {

        adContainer = findViewById(R.id.yfjg_cztdpaa);

        Log.d(TAG, "RenderInterDialog onCreate:");
        if (null != nativeAd) {
            List<WMNativeAdData> nativeAdDataList = nativeAd.getNativeADDataList();
            if (!nativeAdDataList.isEmpty()) {
                // Only the first item is shown, even when the list holds several.
                WMNativeAdData nativeAdData = nativeAdDataList.get(0);

                Log.d(TAG, "nativeAdData: " + nativeAdData.isExpressAd());

                // 设置广告事件监听代码
                bindAdListeners(nativeAdData);

                // 需要把native广告view添加到container中
                WMNativeAdContainer nativeAdContainer = new WMNativeAdContainer(activity);

                // NativeAdRender builds the ad view passed to connectAdToView.
                NativeAdRender adRender = new NativeAdRender();
                // The listeners are registered just before this call, so they are in place from
                // the moment the ad is connected.
                nativeAdData.connectAdToView(activity, nativeAdContainer, adRender);

                // If the layout lacks this id, the connected container is never attached and
                // nothing is displayed.
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(nativeAdContainer);
                }
            }

        }
    }

    /**
     * The string resource and RENDER_SLOT passed with each callback identify this ad kind to
     * AdEventHandler.
     */
    public final void bindAdListeners(WMNativeAdData nativeAdData) {
        // 设置广告交互监听回调
        nativeAdData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            // Each exposure reports to onAdShow, records tracker event 3 and starts the next ad
            // load, in that order.
            @Override
            public void onADExposed(AdInfo adInfo) {
                Log.d(TAG, "----------onADExposed----------");
                if (adCallback != null) {
                    adCallback.onAdShow(
                            KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz),
                            AdSlotIds.nativeSlot,
                            adInfo.getNetworkPlacementId(),
                            adInfo.getNetworkName(),
                            EcpmUtils.formatEcpm(adInfo.geteCPM(), "100", 1),
                            String.valueOf(adInfo.getNetworkId()),
                            AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_NATIVE_RENDER)
                    );
                }

                // Event 3 is sent with the same converted eCPM that onAdShow receives, so both
                // reports carry one value.
                AdEventTracker.getInstance().track(3, EcpmUtils.formatEcpm(adInfo.geteCPM(), "100", 1));

                Log.e(TAG, "预加载  自渲染信息流start");
                // Loads the next self-render feed ad with the same luck model used in the report
                // above, passing null for the last two arguments.
                AdLoader.loadSelfRenderFeedAd(activity, AdEventTracker.getInstance().getLuckModel(KernelTool.KERNEL_NATIVE_RENDER), null, null);

            }

            // A click is reported through onAdClick.
            @Override
            public void onADClicked(AdInfo adInfo) {
                Log.d(TAG, "----------onADClicked----------");
                if (adCallback != null) {
                    adCallback.onAdClick(KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), AdSlotIds.nativeSlot);
                }
            }

            // Swaps out whatever the container holds, including the WMNativeAdContainer added in
            // initAdView, for the SDK's rendered view; the two size values are ignored.
            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float v, float v1) {
                Log.d(TAG, "----------onADRenderSuccess---------");
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                }
            }

            // Errors are passed to onAdFail together with the SDK message, then the ad and
            // dialog are torn down.
            @Override
            public void onADError(AdInfo adInfo, WindMillError windMillError) {
                Log.d(TAG, "----------onADError----------:" + windMillError.getMessage());
                if (adCallback != null) {
                    adCallback.onAdFail(KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), AdSlotIds.nativeSlot, windMillError.getMessage());
                }

                // Frees the ad and closes the dialog, so after an error nothing is left on screen.
                destroyAd();
            }
        });

        // 设置下载监听
        if (nativeAdData.getInteractionType() == 1) {
            nativeAdData.setDownloadListener(new WMNativeAdData.AppDownloadListener() {
                @Override
                public void onIdle() {
                    Log.d(TAG, "----------onIdle----------");
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d(TAG, "----------onDownloadActive----------");
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d(TAG, "----------onDownloadPaused----------");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d(TAG, "----------onDownloadFailed----------");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Log.d(TAG, "----------onDownloadFinished----------");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Log.d(TAG, "----------onInstalled----------");
                }
            });
        }

        // 设置广告不喜欢监听
        nativeAdData.setDislikeInteractionCallback(activity, new WMNativeAdData.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                Log.d(TAG, "----------onShow----------");
            }

            // Choosing a dislike reason is the only user action in this class that closes the
            // dialog: it empties the container, reports a close, then destroys the ad.
            @Override
            public void onSelected(int i, String s, boolean b) {
                Log.d(TAG, "----------onSelected----------:" + i);
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
                if (adCallback != null) {
                    adCallback.onAdClosed(KernelStringUtils.getString(R.string.akxteez_zaoyhoi_tnruz), AdSlotIds.nativeSlot);
                }

                destroyAd();
            }

            // Cancelling the dislike prompt only logs, so the ad and dialog stay as they were.
            @Override
            public void onCancel() {
                Log.d(TAG, "----------onCancel----------");
            }
        });//End Listener
    }
}
