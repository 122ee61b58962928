/*
 * Creates an ad loader for one request and sends each loader event both to an event tracker and to
 * an optional listener. The Builder gathers the activity, model, container, flags and listener,
 * and the constructor copies them into final fields. Calling start picks PreloadedAdLoader when
 * there is no model; otherwise loadAd picks a loader class from the model's type id and from
 * whether a container was given. One shared callback turns every loader event into a tracking map
 * built by buildParams, then notifies the listener.
 */
package galtezo.sdk.core.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.lorretec.kernel.model.KernelLuckModel;
import com.lorretec.kernel.tools.KernelStringUtils;
import com.javax.core.R;
import com.javax.core.listener.LuckListener;

import java.util.HashMap;
import java.util.Map;

import app.ads.ui.widget.banner.AdContainer;
import galtezo.sdk.core.channel.EmbeddedLoader;
import galtezo.sdk.core.channel.InlineLoader;
import galtezo.sdk.core.channel.OverlayLoader;
import galtezo.sdk.core.channel.WindowLoader;
import app.ads.ui.widget.listener.AdEventHandler;
import galtezo.sdk.core.platform.channel.PreloadedAdLoader;
import galtezo.sdk.core.platform.channel.ContainerLoader;
import galtezo.sdk.core.platform.channel.DetachedLoader;
import galtezo.sdk.core.platform.channel.SecondRewardVideoLoader;
import galtezo.sdk.core.platform.channel.NativeRenderLoader;
import galtezo.sdk.core.platform.channel.FullVideoLoader;
import galtezo.sdk.core.report.AdEventTracker;
import galtezo.sdk.core.util.ActivityValidator;

public class GalteZoController {

    /**
     * Must still be alive (not finishing, and accepted by ActivityValidator) for any loader to be
     * created; otherwise the listener gets onClose and then onError.
     */
    public final Activity activity;
    /**
     * When null, start takes the preloaded path, and buildParams falls back to the model passed
     * with the event.
     */
    public final KernelLuckModel luckModel;
    public final boolean autoLoad;
    /**
     * Whether this is null decides which group of luck types loadAd accepts.
     */
    public final ViewGroup container;
    public final LuckListener listener;
    /**
     * Passed to the loader as its priority, while rewardType is passed as its slot id.
     */
    public final int requestType;
    public final int rewardType;

    /**
     * Holds the most recently created loader and is replaced on each start or loadAd call; it
     * stays null if the request fails its checks.
     */
    public AdContainer loader;
    /**
     * One handler instance is given to every loader this controller creates, so all events reach
     * the same tracker and listener.
     */
    public final AdEventHandler callback = new AdEventHandler() {
        @Override
        public void onAdLoad(String source, String luckId) {
            reportRequest(0, source, luckId);
        }

        @Override
        public void onAdClose() {
            if (listener != null) {
                listener.onError();
            }
        }

        @Override
        public void onAdClosed(String source, String luckId) {
            // The report type is 0 for a load, 1 for a show, 2 for a failure message, 3 for a
            // click and 4 for a close, as passed to buildParams.
            reportRequest(4, source, luckId);
            if (listener != null) {
                listener.onClose();
            }
        }

        @Override
        public void onAdClick(String source, String luckId) {
            reportRequest(3, source, luckId);
        }

        @Override
        public void onAdFail(String source, String luckId, String msg) {
            reportErrorMsg(source, luckId, msg);
            if (listener != null) {
                listener.onClose();
                listener.onError();

            }
        }

        @Override
        public void onAdShow(String source, String luckId, String m_ktnetwork_name, String m_ktnetwork_slot_id, String price, String wz, KernelLuckModel luckModel) {
            reportShow(source, luckId, m_ktnetwork_name, m_ktnetwork_slot_id, price, wz, luckModel);
            if (listener != null) {
                listener.onSuccess();
            }
        }

        @Override
        public void onAdReward(int rewarded, String luckId) {
            if (listener != null) {
                listener.onRewardClose(rewarded, luckId);
            }
        }
    };

    /**
     * With no model, a single PreloadedAdLoader handles the request without a model or type id;
     * with a model, loadAd selects the loader from the model's type id.
     */
    public void start() {
        if (luckModel == null) {
            Log.i("request source", "yBean null");
            // With no model, only the activity is checked, since there is no luck id to validate.
            if (activity == null || activity.isFinishing() || !ActivityValidator.isValid(activity)) {
                Log.i("request source", "参数缺失 activity不存在");
                if (listener != null) {
                    listener.onClose();
                    listener.onError();
                }
                return;
            }
            // Gets the same settings as the model path except setModel, as there is no model to
            // give.
            loader = new PreloadedAdLoader();
            loader.setActivity(activity)
                    .setContainer(container)
                    .setEnabled(autoLoad)
                    .setCallback(callback)
                    .setPriority(requestType)
                    .setSlotId(rewardType)
                    .show();
        } else {
            Log.i("request source", "luckTypeId=" + luckModel.getLuckTypeId() + "--luckId=" + luckModel.getLuckId());
            loadAd(luckModel.getLuckTypeId(), luckModel.getLuckId());
        }
    }

    // Picks the loader matching the luck type; without a container only the container-less types are accepted.
    public final void loadAd(int luckTypeId, String luckId) {
        // An empty or null luck id fails the request here, just like a dead activity.
        if (activity != null && !activity.isFinishing() && ActivityValidator.isValid(activity) && !TextUtils.isEmpty(luckId)) {
            if (container == null) {
                // Each type id is a string resource passed through resolveSource and parsed as an
                // int, and the first match wins; if a resolved value is not a decimal int,
                // Integer.parseInt throws NumberFormatException before any listener call. Without
                // a container, the first pair of ids gives WindowLoader and the second pair gives
                // FullVideoLoader.
                if (!(luckTypeId == Integer.parseInt(AdEventTracker.getInstance().resolveSource(KernelStringUtils.getString(R.string.yfvdvsm_shcvgsh))) || luckTypeId == Integer.parseInt(AdEventTracker.getInstance().resolveSource(KernelStringUtils.getString(R.string.iohvss_dgfyxt))))) {
                    if (!(luckTypeId == Integer.parseInt(AdEventTracker.getInstance().resolveSource(KernelStringUtils.getString(R.string.hmiygzn_altaxfs))) || luckTypeId == Integer.parseInt(AdEventTracker.getInstance().resolveSource(KernelStringUtils.getString(R.string.yswm_gnapx))))) {
                        if (luckTypeId == Integer.parseInt(AdEventTracker.getInstance().resolveSource(KernelStringUtils.getString(R.string.tmwyk_ntkly_dnnqgb)))) {
                            loader = new OverlayLoader();
                        } else if (luckTypeId == Integer.parseInt(AdEventTracker.getInstance().resolveSource(KernelStringUtils.getString(R.string.cixxee_oddbgb_yqyym)))) {
                            loader = new SecondRewardVideoLoader();
                        } else if (luckTypeId != Integer.parseInt(AdEventTracker.getInstance().resolveSource(KernelStringUtils.getString(R.string.thrn_jlnxi)))) {
                            Log.i("request source", "资源Id没有");
                            if (listener != null) {
                                listener.onClose();
                                listener.onError();
                            }
                            return;
                        } else {
                            loader = new DetachedLoader();
                        }
                    } else {
                        loader = new FullVideoLoader();
                    }
                } else {
                    loader = new WindowLoader();
                }
            } else {
                // With a container, four ids are accepted: yzfxag_fmmb_cjvt, thrn_jlnxi,
                // mzugr_vsvihs_jkjm and yifuf_tehjajx. Any other id ends the request with onClose
                // and onError.
                if (luckTypeId == Integer.parseInt(AdEventTracker.getInstance().resolveSource(KernelStringUtils.getString(R.string.yzfxag_fmmb_cjvt)))) {
                    loader = new EmbeddedLoader();
                } else if (luckTypeId == Integer.parseInt(AdEventTracker.getInstance().resolveSource(KernelStringUtils.getString(R.string.thrn_jlnxi)))) {
                    loader = new NativeRenderLoader();
                } else if (luckTypeId == Integer.parseInt(AdEventTracker.getInstance().resolveSource(KernelStringUtils.getString(R.string.mzugr_vsvihs_jkjm)))) {
                    loader = new InlineLoader();
                } else if (luckTypeId != Integer.parseInt(AdEventTracker.getInstance().resolveSource(KernelStringUtils.getString(R.string.yifuf_tehjajx)))) {
                    Log.i("request source", "资源Id没有");
                    if (listener != null) {
                        listener.onClose();
                        listener.onError();
                    }
                    return;
                } else {
                    loader = new ContainerLoader();
                }
            }
            // Settings are applied before show, so the loader has its activity, model and callback
            // when it starts.
            loader.setActivity(activity)
                    .setContainer(container)
                    .setEnabled(autoLoad)
                    .setModel(luckModel)
                    .setCallback(callback)
                    .setPriority(requestType)
                    .setSlotId(rewardType)
                    .show();
        } else {
            Log.i("request source", "参数缺失");
            if (listener != null) {
                listener.onClose();
                listener.onError();
            }
        }
    }

    /**
     * Only the activity and model are fixed at construction; the other fields default to null,
     * false and 0 unless set.
     */
    public static class Builder {
        public final Activity activity;
        public final KernelLuckModel luckModel;
        public ViewGroup container;
        public boolean autoLoad;
        public LuckListener listener;
        public int rewardType;
        public int requestType;

        public Builder(Activity activity, KernelLuckModel luckModel) {
            this.activity = activity;
            this.luckModel = luckModel;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setAutoLoad(boolean autoLoad) {
            this.autoLoad = autoLoad;
            return this;
        }

        public Builder setListener(LuckListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setRequestType(int requestType) {
            this.requestType = requestType;
            return this;
        }

        public GalteZoController build() {
            return new GalteZoController(this);
        }
    }

    /**
     * Copies every value, so later changes to the Builder do not affect a controller that has
     * already been built.
     */
    public GalteZoController(Builder builder) {
        this.activity = builder.activity;
        this.luckModel = builder.luckModel;
        this.container = builder.container;
        this.autoLoad = builder.autoLoad;
        this.listener = builder.listener;
        this.requestType = builder.requestType;
        this.rewardType = builder.rewardType;
    }

    /**
     * Tracked as a show (type 1). An empty or null price becomes 0.0, "1.5" becomes 1.5, and a
     * non-numeric price makes Double.parseDouble throw.
     */
    public final void reportShow(String source, String luckId, String m_ktnetwork_name, String m_ktnetwork_slot_id, String price, String wz, KernelLuckModel luckModel) {
        Map<String, Object> params = buildParams(1, source, luckId, luckModel);
        params.put("m_ktnetwork_name", m_ktnetwork_name);
        params.put("m_ktnetwork_slot_id", m_ktnetwork_slot_id);
        params.put("price", TextUtils.isEmpty(price) ? 0.0 : Double.parseDouble(price));
        params.put("wz", wz);
        AdEventTracker.getInstance().trackEvent(params);
    }

    /**
     * The controller's own model takes precedence over the argument, and if both are null the map
     * has no position keys. Every caller except reportShow passes null here.
     */
    public final Map<String, Object> buildParams(int reportType, String source, String luckId, KernelLuckModel luckModel) {
        Map<String, Object> params = new HashMap<>();
        params.put("bt_id", luckId);
        params.put("report_type", reportType);
        if (this.luckModel != null) {
            params.put("bt_pname", this.luckModel.getPositionName());
            params.put("bt_pid", this.luckModel.getPositionId());
        } else if (luckModel != null) {
            params.put("bt_pname", luckModel.getPositionName());
            params.put("bt_pid", luckModel.getPositionId());
        }
        // The source field holds the resolved form of the source string, not the raw value the
        // callback received.
        params.put("source", AdEventTracker.getInstance().resolveSource(source));
        return params;
    }

    public final void reportErrorMsg(String source, String luckId, String msg) {
        Map<String, Object> params = buildParams(2, source, luckId, null);
        // For example, an 80-character message keeps only its first 50 characters, and a null
        // message is sent as an empty string.
        if (msg != null && msg.length() > 50) {
            msg = msg.substring(0, 50);
        }
        params.put("msg", msg == null ? "" : msg);
        AdEventTracker.getInstance().trackEvent(params);
    }

    public final void reportRequest(int reportType, String source, String luckId) {
        // Serves the load, click and close events, which carry no fields beyond those buildParams
        // sets.
        AdEventTracker.getInstance().trackEvent(buildParams(reportType, source, luckId, null));
    }
}
