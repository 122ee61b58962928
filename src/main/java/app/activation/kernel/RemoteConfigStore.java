/*
 * Persists remotely delivered configuration into MMKV key-value storage, under keys read from
 * string resources. saveMarkerModel writes marker data only when the model's total switch matches
 * a value decoded through KernelTool.unEncrypt. applyLuckConfig decodes an encrypted payload,
 * parses it with Gson and spreads its sections over storage, LuckRepository and saveChannelSwitch.
 * saveMarkerIds writes identifier fields without conditions. All methods are static; the only
 * state they share is the MMKV store.
 */
package app.activation.kernel;

import com.lorretec.kernel.KernelTool;
import com.lorretec.kernel.R;
import com.lorretec.kernel.model.KernelChannelSwitchModel;
import com.lorretec.kernel.model.KernelLuckRelevantModel;
import com.lorretec.kernel.model.KernelMarkerModel;
import com.lorretec.kernel.model.KernelPriceModel;
import com.lorretec.kernel.tools.KernelMmkvUtils;
import com.lorretec.kernel.tools.KernelStringUtils;
import com.google.gson.Gson;
import app.kernel.core.log.Logger;
import app.kernel.core.service.LuckRepository;
import app.storage.LogFileManager;

public class RemoteConfigStore {
    
    public static void saveMarkerModel(KernelMarkerModel kernelMarkerModel){
        // The method does nothing unless getTotalSwitch equals the decoded resource value, and
        // that same value is what gets stored further down. Integer.parseInt throws
        // NumberFormatException if the decoded text is not an integer.
        if (kernelMarkerModel.getTotalSwitch() == Integer.parseInt(KernelTool.unEncrypt(KernelStringUtils.getString(R.string.thzuf_tbej_ttmtdl)))) {
            long markerFirstTime = KernelMmkvUtils.getLong(KernelStringUtils.getString(R.string.lgpggbv_elux));
            
            // Only a stored time of zero or less is replaced, so the first-time timestamp is
            // written once and then kept across later calls.
            if (markerFirstTime <= 0) {
                KernelMmkvUtils.set(KernelStringUtils.getString(R.string.lgpggbv_elux),System.currentTimeMillis());
                Logger.log("Core::","kernel_marker_first_time 存储时间");
            }
            
            // An empty aid or report channel is skipped, which leaves any previously stored value
            // in place instead of clearing it.
            if (KernelStringUtils.isNotEmpty(kernelMarkerModel.getAid())) {
                KernelMmkvUtils.set(KernelStringUtils.getString(R.string.kadb_dgtz),kernelMarkerModel.getAid());
            }
            
            if (KernelStringUtils.isNotEmpty(kernelMarkerModel.getAidReportChannel())) {
                KernelMmkvUtils.set(KernelStringUtils.getString(R.string.hzzv_rlivhhm_xerb),kernelMarkerModel.getAidReportChannel());
            }
            
            KernelMmkvUtils.set(KernelStringUtils.getString(R.string.kptbusy_mdqz_vovm),Integer.parseInt(KernelTool.unEncrypt(KernelStringUtils.getString(R.string.thzuf_tbej_ttmtdl))));
            
            LogFileManager.saveStatus(kernelMarkerModel.getTotalSwitch());
            Logger.log("Core::","saveTagData Marker");
        }
    }
    
    /**
     * Copies seven switch fields into storage with no checks; a null argument would throw
     * NullPointerException, which applyLuckConfig avoids by testing for null before calling.
     */
    public static void saveChannelSwitch(KernelChannelSwitchModel channelSwitch) {
        KernelMmkvUtils.set(KernelStringUtils.getString(R.string.tgusnj_traivxb), channelSwitch.getProtocolStatus());
        KernelMmkvUtils.set(KernelStringUtils.getString(R.string.ijoffag_rosm), channelSwitch.getChannelSwitchStatus());
        KernelMmkvUtils.set(KernelStringUtils.getString(R.string.vlqoau_fopfxx_aetzbwi), channelSwitch.getHasTagApp());
        KernelMmkvUtils.set(KernelStringUtils.getString(R.string.vxaek_dwmvwod), channelSwitch.getHasTagDesktop());
        KernelMmkvUtils.set(KernelStringUtils.getString(R.string.ccqc_maxvyih_twlydq), channelSwitch.getNoTagApp());
        KernelMmkvUtils.set(KernelStringUtils.getString(R.string.obllr_pwtqq_yzrepsx), channelSwitch.getNoTagDesktop());
        KernelMmkvUtils.set(KernelStringUtils.getString(R.string.uhbhjvp_tckn), channelSwitch.getOpenScreenSwitch());
    }
    
    public static void applyLuckConfig(String data) {
        // There is no catch around decoding or parsing, so malformed JSON makes Gson throw
        // JsonSyntaxException out to the caller before anything is stored.
        String deStr = KernelTool.unEncrypt(data);
        Logger.logConfig(deStr);
        KernelLuckRelevantModel luckRelevantModel = new Gson().fromJson(deStr, KernelLuckRelevantModel.class);
        luckRelevantModel.getRegistPopIntervalTime();
        // A negative value leaves the stored entry untouched, while zero is stored as 0; otherwise
        // the value is multiplied by 60, so 5 is stored as 300.
        if (luckRelevantModel.getRegisterPopFirstTime() >= 0) {
            Logger.log("Core::", "registerPopFirstTime:" + luckRelevantModel.getRegisterPopFirstTime());
            KernelMmkvUtils.set(KernelStringUtils.getString(R.string.ogvvwb_elclzih), luckRelevantModel.getRegisterPopFirstTime() * 60);
        }
        
        // The product uses 60L, so this entry is stored as a long, whereas the entry above is an
        // int product.
        if (luckRelevantModel.getRegisterVipPopFirstTime() >= 0) {
            Logger.log("Core:", "registerPopFirstTime:" + luckRelevantModel.getRegisterVipPopFirstTime());
            KernelMmkvUtils.set(KernelStringUtils.getString(R.string.uxllxz_eftph_fqnprmx), luckRelevantModel.getRegisterVipPopFirstTime() * 60L);
        }
        
        // applyAppLuck is called only for a non-null, non-empty list; otherwise only a log line is
        // written.
        if (luckRelevantModel.getAppLuck() != null && luckRelevantModel.getAppLuck().size() > 0) {
            LuckRepository.getInstance().applyAppLuck(luckRelevantModel.getAppLuck());
        } else {
            Logger.log("Core::", "广告未配置");
        }
        //存储渠道标签上报开关
        if (luckRelevantModel.getChannelSwitch() != null) {
            saveChannelSwitch(luckRelevantModel.getChannelSwitch());
        }
        if (luckRelevantModel.getAppConfig() != null) {
            // Each of the three app-config fields is handled in its own try block. A malformed
            // field is logged and skipped without blocking the other fields or the two writes at
            // the end.
            try {
                if (KernelStringUtils.isNotEmptyOrNull(luckRelevantModel.getAppConfig().getKeyBehaviors())) {
                    KernelPriceModel keyBehaviorsModel = new Gson().fromJson(luckRelevantModel.getAppConfig().getKeyBehaviors(), KernelPriceModel.class);
                    KernelMmkvUtils.setParcelable(KernelStringUtils.getString(R.string.nthmjil_knwlvo), keyBehaviorsModel);
                }
            } catch (Exception e) {
                Logger.log("Core::", "关键行为未配置");
            }
            try {
                if (KernelStringUtils.isNotEmptyOrNull(luckRelevantModel.getAppConfig().getTtArpu())) {
                    KernelPriceModel ttArpuModel = new Gson().fromJson(luckRelevantModel.getAppConfig().getTtArpu(), KernelPriceModel.class);
                    KernelMmkvUtils.setParcelable(KernelStringUtils.getString(R.string.zvsxvzb_kvcdisb), ttArpuModel);
                }
            } catch (Exception e) {
                Logger.log("Core::", "门槛行为未配置");
            }
            try {
                if (KernelStringUtils.isNotEmptyOrNull(luckRelevantModel.getAppConfig().getJhsbyqpz())) {
                    Logger.log("Core::", "setJhcount=" + luckRelevantModel.getAppConfig().getJhsbyqpz());
                    // For example, "3" is stored as the int 3, while "abc" makes parseInt throw
                    // NumberFormatException, which is caught and logged below.
                    KernelMmkvUtils.set(KernelStringUtils.getString(R.string.czhkzpd_kzgqtva_nxgly), Integer.parseInt(luckRelevantModel.getAppConfig().getJhsbyqpz()));
                }
            } catch (Exception e) {
                Logger.log("Core::", "请求次数未配置");
            }
        }
        // These two writes run whether or not an app config section was present.
        KernelMmkvUtils.set(KernelStringUtils.getString(R.string.odsw_iioh), luckRelevantModel.getAppLuckSource());
        KernelMmkvUtils.set(KernelStringUtils.getString(R.string.niuf_bkimojk), luckRelevantModel.getUseMediation());
    }
    
    /**
     * Unlike saveMarkerModel, this method has no switch check and no emptiness check, so every one
     * of the five fields is written on each call.
     */
    public static void saveMarkerIds(KernelMarkerModel kernelMarkerModel) {
        KernelMmkvUtils.set(KernelStringUtils.getString(R.string.yxwwfxg_ocesui_hgmeof), kernelMarkerModel.getAid());
        KernelMmkvUtils.set(KernelStringUtils.getString(R.string.glelwl_mzgnpq_mwmsm), kernelMarkerModel.getAdvId());
        KernelMmkvUtils.set(KernelStringUtils.getString(R.string.dthm_qkevd), kernelMarkerModel.getCaId());
        KernelMmkvUtils.set(KernelStringUtils.getString(R.string.ojqesd_cjfzhsq), kernelMarkerModel.getcId());
        KernelMmkvUtils.set(KernelStringUtils.getString(R.string.gbnncqp_sstwnsp), kernelMarkerModel.getAgency());
    }
}
