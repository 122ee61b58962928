/*
 * Static facade over persisted settings, the app's self data and ActivationManager reporting. Most
 * getters read a KernelMmkvUtils entry whose key is a string resource fetched with getString, and
 * many defaults or reference values come from decrypting another resource with decryptText. The
 * reporting decisions combine these reads: shouldReport and checkActivationState branch on the
 * same stored flag and isLogged, and handleAdCount keeps a counter plus a one-shot flag that
 * decide which event id is sent. startKernel runs AppInitializer.initialize before building the
 * given self data.
 */
package app.kernel.settings;

import static com.lorretec.kernel.tools.KernelStringUtils.getString;

import android.annotation.SuppressLint;
import android.app.Application;

import com.lorretec.kernel.R;
import com.lorretec.kernel.callback.WorkCallBack;
import com.lorretec.kernel.entr.KernelSelfData;
import com.lorretec.kernel.model.KernelLuckModel;
import com.lorretec.kernel.model.KernelPriceModel;
import com.lorretec.kernel.tools.KernelMmkvUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.Objects;

import app.kernel.core.log.Logger;
import app.security.CryptoUtil;
import app.activation.kernel.ActivationManager;
import app.kernel.core.service.LuckRepository;
import app.startup.AppInitializer;
import app.storage.LogFileManager;

public class KernelSettings {
    public static void startKernel(Application app, KernelSelfData selfData) {
        AppInitializer.initialize(app);
        selfData.build();
    }

    /**
     * Each position from 0 to 10 except 5 chooses between two encrypted resources, depending on
     * whether getLuckBusinessValue() equals 7. Position 5 uses one resource regardless. For
     * example, "3" with business value 7 decrypts one id, and "3" with any other value decrypts
     * the other.
     */
    public static KernelLuckModel getLuckModel(String position) {
        String id = "";
        // Throws NumberFormatException for a non-numeric position. Values outside 0..10 leave id
        // empty, and the repository is still queried with "".
        switch (Integer.parseInt(position)) {
            case 0:
                // The business value is read again inside every case, so a stored nonzero alias
                // takes precedence over the self data here as well.
                if (getLuckBusinessValue() == 7)
                    id = decryptText(getString(R.string.ajqgak_cqzur_hrjp));
                else
                    id = decryptText(getString(R.string.yzfonn_xrycb_nnrqm));
                break;
            case 1:
                if (getLuckBusinessValue() == 7)
                    id = decryptText(getString(R.string.weuwen_hivuf_afnlq));
                else
                    id = decryptText(getString(R.string.nvzmu_ubeayx_tygpfk));
                break;
            case 2:
                if (getLuckBusinessValue() == 7)
                    id = decryptText(getString(R.string.wvzdzrc_pezqczs_vhuanf));
                else
                    id = decryptText(getString(R.string.esbmj_qiwyd));
                break;
            case 3:
                if (getLuckBusinessValue() == 7)
                    id = decryptText(getString(R.string.yhitya_nweoe_uuveo));
                else
                    id = decryptText(getString(R.string.kotycn_pszqlos));
                break;
            case 4:
                if (getLuckBusinessValue() == 7)
                    id = decryptText(getString(R.string.zqxp_yxxhcc));
                else
                    id = decryptText(getString(R.string.epbse_qckhosg_ecfdxhs));
                break;
            case 5:
                id = decryptText(getString(R.string.ylbc_hkwwor));
                break;
            case 6:
                if (getLuckBusinessValue() == 7)
                    id = decryptText(getString(R.string.ovey_khlylp));
                else
                    id = decryptText(getString(R.string.sgauq_sobeba_sfhqfbj));
                break;
            case 7:
                if (getLuckBusinessValue() == 7)
                    id = decryptText(getString(R.string.yjmvpnz_yjwsa_wzznswh));
                else
                    id = decryptText(getString(R.string.jpjp_wyvj_nzcev));
                break;
            case 8:
                if (getLuckBusinessValue() == 7)
                    id = decryptText(getString(R.string.guexkq_anhx_qshhfd));
                else
                    id = decryptText(getString(R.string.rjkyyb_scomw_llkc));
                break;
            case 9:
                if (getLuckBusinessValue() == 7)
                    id = decryptText(getString(R.string.sennpdz_riupgta));
                else
                    id = decryptText(getString(R.string.uxcmkjb_yzohnt_sjrfrvf));
                break;
            case 10:
                if (getLuckBusinessValue() == 7)
                    id = decryptText(getString(R.string.xfrzcmo_lopfo_ohurmcj));
                else
                    id = decryptText(getString(R.string.vqga_jhontux_cynmtvc));
                break;
        }
        // The decrypted id, or the empty string, goes straight to the repository lookup.
        return LuckRepository.getInstance().findLuckModel(id);
    }

    /**
     * Uses the same key that getLastReportTime reads. shouldReport compares that value with the
     * current time.
     */
    public static void setLastReportTime(long time) {
        KernelMmkvUtils.set(getString(R.string.erly_eskat_xrqssdd), time);
    }

    public static int getUseMediation() {
        return KernelMmkvUtils.getInt(getString(R.string.niuf_bkimojk));
    }

    /**
     * Thin delegate. Like the other ActivationManager wrappers below, it adds no checks of its
     * own.
     */
    public static void reportSession() {
        ActivationManager.reportSessionAuto();
    }

    public static long getLastReportTime() {
        return KernelMmkvUtils.getLong(getString(R.string.erly_eskat_xrqssdd));
    }

    public static boolean isAccepted() {
        return KernelMmkvUtils.getBoolean(getString(R.string.ddimm_fjpybiw));
    }

    public static void setUserId(String userId) {
        getSelfData().setUserId(userId);
    }

    public static void reportActivationNow(String channel) {
        ActivationManager.reportActivationAuto(channel);
    }

    /**
     * If the stored threshold is 0, every call only reports event "0". Otherwise, while the
     * one-shot flag is unset, each call increments the counter. When the counter equals the
     * threshold, the call sets the flag, stores a timestamp and reports "0". Once the flag is set,
     * a call reports "1006" only if that timestamp falls on yesterday's date, and then returns.
     * Example: threshold 3, counter 1 becomes 2 and the call returns silently; the next call
     * reaches 3, sets the flag and reports "0".
     */
    public static void handleAdCount() {
        if (KernelMmkvUtils.getInt(getString(R.string.czhkzpd_kzgqtva_nxgly)) != 0) {
            if (!KernelMmkvUtils.getBoolean(getString(R.string.pgmzsy_zzqmafz))) {
                int times = KernelMmkvUtils.getInt(getString(R.string.zklw_bcpn_ubqcne)); //获取广告次数
                times += 1;
                KernelMmkvUtils.set(getString(R.string.zklw_bcpn_ubqcne), times);
            } else {
                String displayDateNow = formatDate(KernelMmkvUtils.getLong(getString(R.string.ghuhsq_uoxn_ovjt))); //上次上报时间的日期
                // Subtracting 86400000 ms (24 hours) and then comparing formatted dates matches by
                // calendar day rather than by exact elapsed time.
                String displayDateMinusOneDay = formatDate(System.currentTimeMillis() - 86400000L); //前一天的日期
                if (Objects.equals(displayDateNow, displayDateMinusOneDay)) {
                    ActivationManager.reportEventWithId("1006");
                }
                return;
            }
            // The counter is re-read after the write and compared for equality, not >=, so only
            // the call that lands exactly on the threshold sets the flag.
            if (KernelMmkvUtils.getInt(getString(R.string.zklw_bcpn_ubqcne)) == KernelMmkvUtils.getInt(getString(R.string.czhkzpd_kzgqtva_nxgly))) {
                Logger.log("上报:", "广告次数激活上报");
                KernelMmkvUtils.set(getString(R.string.pgmzsy_zzqmafz), Boolean.TRUE); //声明已上报过一次
                KernelMmkvUtils.set(getString(R.string.ghuhsq_uoxn_ovjt), System.currentTimeMillis()); //标记上报发生的时间
            } else return;
        }
        ActivationManager.reportEventWithId("0");
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the default time zone. A new SimpleDateFormat is
     * built on each call because that class is not thread-safe. The GregorianCalendar round trip
     * yields the same instant as the Date.
     */
    public static String formatDate(long time) {
        @SuppressLint("SimpleDateFormat")
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(time);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        return format.format(calendar.getTime());
    }

    public static int getLimitValue() {
        // The default depends on whether the app brand is 0 and is parsed from decrypted text, so
        // non-numeric text throws NumberFormatException. A stored value overrides it. Callers
        // multiply the result by 1000, treating it as seconds.
        int default_timeout = Integer.parseInt(decryptText(getString(getSelfData().getAppBrand() == 0 ? R.string.ctfvkje_cwelfd : R.string.lbml_vkxgtj))); //默认时长
        return KernelMmkvUtils.getInt(getString(R.string.ogvvwb_elclzih), default_timeout);
    }

    public static String encryptText(String theTestText) {
        return CryptoUtil.encrypt(theTestText);
    }

    /**
     * Compares the stored int, which falls back to one decrypted default, with the decrypted
     * reference value that isLogged, shouldReport and checkActivationState also use.
     */
    public static boolean isLuckActive() {
        return KernelMmkvUtils.getInt(getString(R.string.ijoffag_rosm), Integer.parseInt(decryptText(getString(R.string.uzvarhw_wepeoy_yutajnb)))) ==
                Integer.parseInt(decryptText(getString(R.string.thzuf_tbej_ttmtdl)));
    }

    public static int getSplashSwitch() {
        return KernelMmkvUtils.getInt(getString(R.string.uhbhjvp_tckn));
    }

    /**
     * Because && binds tighter than ||, this method is true if any of three groups holds. First:
     * brand one, accepted, and more than getDelaySeconds() seconds since the last report. Second:
     * flag unset, logged, first state equal to the reference, and more than getLimitValue()
     * seconds since getSessionTime(). Third: flag set or not logged, second state equal to the
     * reference, and more than the limit since another stored timestamp.
     */
    public static boolean shouldReport() {
        if (isBrandOne() && isAccepted() && (System.currentTimeMillis() - getLastReportTime()) > (getDelaySeconds() * 1000)
                || (!KernelMmkvUtils.getBoolean(getString(R.string.dzpmbx_goigqx_hubhtv)) && isLogged()
                && KernelMmkvUtils.getInt(getString(R.string.vlqoau_fopfxx_aetzbwi)) == Integer.parseInt(decryptText(getString(R.string.thzuf_tbej_ttmtdl)))
                && (System.currentTimeMillis() - getSessionTime()) > (getLimitValue() * 1000L))
                || ((KernelMmkvUtils.getBoolean(getString(R.string.dzpmbx_goigqx_hubhtv))) || !isLogged())
                && KernelMmkvUtils.getInt(getString(R.string.ccqc_maxvyih_twlydq)) == Integer.parseInt(decryptText(getString(R.string.thzuf_tbej_ttmtdl)))
                && (System.currentTimeMillis() - KernelMmkvUtils.getLong(getString(R.string.iikrp_dgae_itsybme))) > (getLimitValue() * 1000L))
            return true;
        else return false;
    }

    public static long getSessionTime() {
        return KernelMmkvUtils.getLong(getString(R.string.lgpggbv_elux));
    }

    public static void reportDevice(String channel) {
        ActivationManager.reportDeviceIfAllowed(channel);
    }

    /**
     * Counts as logged if a log file exists, or else if the stored int equals the decrypted
     * reference value.
     */
    public static boolean isLogged() {
        return LogFileManager.hasLogFile() || (KernelMmkvUtils.getInt(getString(R.string.kptbusy_mdqz_vovm)) ==
                Integer.parseInt(decryptText(getString(R.string.thzuf_tbej_ttmtdl))));
    }

    public static KernelSelfData getSelfData() {
        return KernelSelfData.target();
    }

    /**
     * Reads a parcelable stored under a different key from the one getCachedPrice uses.
     */
    public static KernelPriceModel getPriceModel() {
        return KernelMmkvUtils.getParcelable(getString(R.string.zvsxvzb_kvcdisb), KernelPriceModel.class);
    }

    public static String getUserId() {
        return getSelfData().getUserId();
    }

    /**
     * A stored value of 0 means no alias, so the business value comes from the self data.
     */
    public static int getLuckBusinessValue() {
        int luckBusinessAlias = KernelMmkvUtils.getInt(getString(R.string.odsw_iioh));
        if (luckBusinessAlias == 0) {
            return getSelfData().getLuckBusiness();
        } else return luckBusinessAlias;
    }

    public static long getDelaySeconds() {
        // Long.parseLong throws if the decrypted default is not numeric. The stored value under
        // the other key wins when present.
        long default_delay_seconds = Long.parseLong(decryptText(getString(R.string.cmuww_zmpyo_hyvhyu)));
        return KernelMmkvUtils.getLong(getString(R.string.uxllxz_eftph_fqnprmx), default_delay_seconds);
    }

    /**
     * Uses the same flag and isLogged split as the second and third groups of shouldReport,
     * without the time checks. It returns whether the state chosen by that split equals the
     * decrypted reference.
     */
    public static boolean checkActivationState() {
        if ((!KernelMmkvUtils.getBoolean(getString(R.string.dzpmbx_goigqx_hubhtv)) && isLogged()))
            return KernelMmkvUtils.getInt(getString(R.string.vlqoau_fopfxx_aetzbwi)) ==
                    Integer.parseInt(decryptText(getString(R.string.thzuf_tbej_ttmtdl)));
        else
            return KernelMmkvUtils.getInt(getString(R.string.ccqc_maxvyih_twlydq)) ==
                    Integer.parseInt(decryptText(getString(R.string.thzuf_tbej_ttmtdl)));
    }

    public static KernelPriceModel getCachedPrice() {
        return KernelMmkvUtils.getParcelable(getString(R.string.nthmjil_knwlvo), KernelPriceModel.class);
    }

    public static void initializeAds(WorkCallBack workCallBack) {
        ActivationManager.initializeWhenReady(workCallBack);
    }

    public static int getTimes() {
        return KernelMmkvUtils.getInt(getString(R.string.tgusnj_traivxb));
    }

    /**
     * Returns a boxed Boolean, which is unboxed when shouldReport uses it in a condition.
     */
    public static Boolean isBrandOne() {
        return getSelfData().getAppBrand() == 1;
    }


    public static void uploadMarker() {
        ActivationManager.uploadMarkerIfNeeded();
    }

    /**
     * Writes the key that isAccepted reads, which shouldReport requires on the brand-one path.
     */
    public static void setAccepted(boolean is) {
        KernelMmkvUtils.set(getString(R.string.ddimm_fjpybiw), is);
    }

    public static void reportExtras(Map<String, Object> map) {
        ActivationManager.reportExtrasAuto(map);
    }

    /**
     * Counterpart of encryptText; both methods delegate directly to CryptoUtil.
     */
    public static String decryptText(String theOfficialText) {
        return CryptoUtil.decrypt(theOfficialText);
    }
}
