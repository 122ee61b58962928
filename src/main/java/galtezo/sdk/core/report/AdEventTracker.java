package galtezo.sdk.core.report;

import com.lorretec.kernel.KernelTool;
import com.lorretec.kernel.model.KernelLuckModel;

import java.util.HashMap;
import java.util.Map;

import app.activation.kernel.ActivationManager;

/**
 * The ad layer's reports: resource-held (encrypted) source and type values go through the
 * kernel's own decrypt, and ad events are sent to the ad-log host like the kernel's events.
 */
public class AdEventTracker {
    /**
     * Created eagerly; getInstance always returns this same object.
     */
    static final AdEventTracker instance = new AdEventTracker();

    public static AdEventTracker getInstance() {
        return instance;
    }

    public String resolveSource(String source) {
        return KernelTool.unEncrypt(source);
    }

    /**
     * The params go to ActivationManager.postAdLog as given.
     */
    public void trackEvent(Map<String, Object> params) {
        ActivationManager.postAdLog(params);
    }

    // A shown ad with its price; the report type as in GalteZoController (1 info, 3 impression).
    public void track(int reportType, String price) {
        Map<String, Object> params = new HashMap<>();
        // The report is sent under the keys report_type and price.
        params.put("report_type", reportType);
        params.put("price", price);
        trackEvent(params);
    }

    // One more ad request, counted by the kernel.
    public void countRequest() {
        KernelTool.commitReqCount();
    }

    // The luck config's model for one of KernelTool's encrypted position constants.
    public KernelLuckModel getLuckModel(String position) {
        // The position is decrypted before the lookup, so callers pass the encrypted constant, not
        // the plain id.
        return KernelTool.findKernelLuckModelByPositionId(KernelTool.unEncrypt(position));
    }

    // The splash switch of the luck config.
    public int getSplashSwitch() {
        return KernelTool.getKSplashSwitch();
    }
}
