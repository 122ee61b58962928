package galtezo.sdk.core.report;

import com.lorretec.kernel.KernelTool;
import com.lorretec.kernel.model.KernelLuckModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad layer's link to the kernel: ad events go out as kernel reports, positions and the
 * resource-held source and type values are looked up and decoded by the kernel.
 */
public class AdEventTracker {
    static final AdEventTracker instance = new AdEventTracker();

    public static AdEventTracker getInstance() {
        return instance;
    }

    public String resolveSource(String value) {
        return KernelTool.unEncrypt(value);
    }

    public void trackEvent(Map<String, Object> params) {
        KernelTool.commitMode(params);
    }

    // A shown ad with its price; the report type as in GalteZoController (1 info, 3 impression).
    public void track(int reportType, String price) {
        Map<String, Object> params = new HashMap<>();
        params.put("report_type", reportType);
        params.put("price", price);
        trackEvent(params);
    }

    // One more ad request.
    public void track() {
        KernelTool.commitReqCount();
    }

    // The luck config's model for an encrypted position constant of KernelTool.
    public KernelLuckModel getLuckModel(String position) {
        return KernelTool.findKernelLuckModelByPositionId(KernelTool.unEncrypt(position));
    }

    public int getStatus() {
        return KernelTool.getKSplashSwitch();
    }
}
