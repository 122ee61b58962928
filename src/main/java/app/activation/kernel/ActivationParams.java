package app.activation.kernel;

import android.os.Build;

import com.lorretec.kernel.KernelTool;
import com.lorretec.kernel.R;
import com.lorretec.kernel.entr.KernelSelfData;
import com.lorretec.kernel.tools.KernelMmkvUtils;
import com.lorretec.kernel.tools.KernelStringUtils;

import java.util.HashMap;

/** The parameters of ActivationManager's requests, from the self data and what earlier answers stored. */
public class ActivationParams {

    /**
     * Every builder starts from this set; the timestamp is in milliseconds at call time, so each
     * call differs.
     */
    static HashMap<String, Object> common(String oaid) {
        KernelSelfData data = KernelTool.obtain();
        HashMap<String, Object> map = new HashMap<>();
        map.put("app_id", data.getAppId());
        map.put("channel", data.getApkChannel());
        map.put("pkg", data.getAppPkg());
        map.put("version", data.getVersionName());
        map.put("brand", data.getAppBrand());
        map.put("user_id", data.getUserId());
        map.put("oaid", oaid);
        // The fingerprint is whatever an earlier answer stored, or "" before that.
        map.put("fingerprint", stored(R.string.qguywxf_xirzc_nantj));
        map.put("ts", System.currentTimeMillis());
        return map;
    }

    static String stored(int keyId) {
        // A key that has not been stored yet gives "", never null, so map values from here are
        // always strings.
        return KernelMmkvUtils.getString(KernelStringUtils.getString(keyId), "");
    }

    /**
     * This adds five stored values to the common set. Each one is "" until an earlier answer has
     * saved it.
     */
    static HashMap<String, Object> withMarker(String oaid) {
        HashMap<String, Object> map = common(oaid);
        map.put("aid", stored(R.string.yxwwfxg_ocesui_hgmeof));
        map.put("adv_id", stored(R.string.glelwl_mzgnpq_mwmsm));
        map.put("ca_id", stored(R.string.dthm_qkevd));
        map.put("cid", stored(R.string.ojqesd_cjfzhsq));
        map.put("agency", stored(R.string.gbnncqp_sstwnsp));
        return map;
    }

    /**
     * buildParams and buildReportParams send the same keys.
     */
    public static HashMap<String, Object> buildParams(String oaid) {
        return withMarker(oaid);
    }

    public static HashMap<String, Object> buildReportParams(String oaid) {
        return withMarker(oaid);
    }

    /**
     * Session and marker requests carry only the common set, without the stored marker values.
     */
    public static HashMap<String, Object> buildSessionParams(String oaid) {
        return common(oaid);
    }

    public static HashMap<String, Object> buildMarkerParams(String oaid) {
        return common(oaid);
    }

    public static HashMap<String, Object> buildDeviceParams() {
        // Device params send an empty oaid and add the luck business type.
        HashMap<String, Object> map = common("");
        map.put("luck_business", KernelTool.getLuckBusiness());
        return map;
    }

    public static HashMap<String, Object> buildFingerprintParams(String oaid) {
        HashMap<String, Object> map = common(oaid);
        // Only the fingerprint request adds the device model, maker and OS release.
        map.put("model", Build.MODEL);
        map.put("manufacturer", Build.MANUFACTURER);
        map.put("os_version", Build.VERSION.RELEASE);
        return map;
    }
}
