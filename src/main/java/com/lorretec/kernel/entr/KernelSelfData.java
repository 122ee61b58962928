/*
 * Holds app-level configuration in a shared instance reached through target(). Public fields use
 * sentinels to mean "not set": empty strings, -1 for ints and null for Booleans. Callers chain
 * setters and then call build() to write the values, with defaults substituted, into the key-value
 * store under keys taken from string resources. Each getter returns its field unless the field
 * still holds its sentinel; in that case it loads the stored value and caches it.
 */
package com.lorretec.kernel.entr;

import static com.lorretec.kernel.tools.KernelMmkvUtils.set;
import static com.lorretec.kernel.tools.KernelStringUtils.getString;
import static com.lorretec.kernel.tools.KernelStringUtils.isEmpty;
import static com.lorretec.kernel.tools.KernelStringUtils.isNotEmpty;

import com.lorretec.kernel.R;
import com.lorretec.kernel.tools.KernelMmkvUtils;

import app.startup.AppInitializer;
import app.startup.core.version.AppVersionProvider;

public class KernelSelfData {

    /**
     * The static field is created when this nested class is first initialized, which happens on
     * the first target() call at the latest.
     */
    public static class SelfDataHolder {
        public static final KernelSelfData instance = new KernelSelfData();

        public static KernelSelfData getInstance() {
            return instance;
        }
    }

    public static KernelSelfData target(){
        return SelfDataHolder.getInstance();
    }

    /**
     * The constructor is public, so an instance made with new is separate from the one target()
     * returns and shares no fields with it.
     */
    public KernelSelfData() {}


    /**
     * String getters reload whenever their field is empty, so a value stored as "" is read from
     * the store again on every call.
     */
    public String appId = "";
    public String apkChannel = "";
    public String appPkg = "";
    public int appBrand = -1;
    public String versionName = "";
    public String userId = "";
    public Boolean isTest = null;
    public String realmName = "";
    public int luckBusiness = -1;
    public String topOnId = "";
    public String topOnkey = "";
    public String toBixId = "";
    public Boolean isPreloadDefault = null;



    /**
     * 持久化配置数据
     */
    public void build(){
        set(getString(R.string.jrcpg_ionne), appId);
        set(getString(R.string.nomkhi_tdbkq), apkChannel);
        // appPkg and versionName come from the application and the version provider rather than
        // from setters, and build() does not write them to the store.
        appPkg = AppInitializer.application.getPackageName();//包名
        // An unset brand of -1 is stored as 0, so after build() getAppBrand() loads 0 and the
        // field stops being -1.
        KernelMmkvUtils.set(getString(R.string.jsidtrh_cnmfmo), appBrand == -1 ? 0 : appBrand);//品牌
        versionName = AppVersionProvider.getVersionName();
        set(getString(R.string.rcqooq_aijiig), userId);//userId
        // A null isTest means setTest was never called, and it is stored as false.
        KernelMmkvUtils.set(getString(R.string.dkbn_elnyjr_ppppvf),isTest != null ? isTest :false);//是否是内测渠道
        // An empty realmName is replaced with the same fallback literal that getRealmName() uses,
        // so the stored default and the read default agree.
        KernelMmkvUtils.set(getString(R.string.jint_yhnfubr),isNotEmpty(realmName) ? realmName :"ntyy888");//域名
        // build() does not write defaults back into the fields. For example, if luckBusiness is
        // still -1, build() stores 6; a later getLuckBusiness() still sees -1, reads the store and
        // returns 6.
        KernelMmkvUtils.set(getString(R.string.deyuyy_sivhb_qwjjwqo),luckBusiness == -1 ? 6 :luckBusiness);//默认:6
        set(getString(R.string.hpjfi_fcamz_qnxap), topOnId);//topOnId
        set(getString(R.string.mmtty_qsatqua), topOnkey);//topOnkey
        set(getString(R.string.xvic_hhdi_pjxg), toBixId);
        KernelMmkvUtils.set(getString(R.string.ddaubf_qjqhb_gqofbj), isPreloadDefault != null ? isPreloadDefault :false);//默认是否需要预加载
    }


    public String getAppId() {
        if(isEmpty(appId)){
            // The unqualified getString is the statically imported KernelStringUtils.getString,
            // which turns the resource id into a store key; KernelMmkvUtils.getString then reads
            // that key, with "" as the default.
            appId = KernelMmkvUtils.getString(getString(R.string.jrcpg_ionne), "");
        }
        return appId;
    }

    public String getApkChannel() {
        if(isEmpty(apkChannel)){
            apkChannel = KernelMmkvUtils.getString(getString(R.string.nomkhi_tdbkq), "");
        }
        return apkChannel;
    }

    public String getAppPkg() {
        if(isEmpty(appPkg)){
            // The package name is never stored. It is read from AppInitializer.application, which
            // must already be set when this runs.
            appPkg = AppInitializer.application.getPackageName();//包名
        }
        return appPkg;
    }


    public int getAppBrand() {
        if(appBrand == -1){
            appBrand = KernelMmkvUtils.getInt(getString(R.string.jsidtrh_cnmfmo), 0);
        }

        return appBrand;
    }

    public String getUserId() {
        if(isEmpty(userId)){
            userId =  KernelMmkvUtils.getString(getString(R.string.rcqooq_aijiig), "");
        }
        return userId;
    }

    public boolean isTest() {
        // After the first load the field is non-null, so later calls skip the store.
        if(isTest == null){
            isTest =  KernelMmkvUtils.getBoolean(getString(R.string.dkbn_elnyjr_ppppvf),false);
        }
        return isTest;
    }

    public String getRealmName() {
        if(isEmpty(realmName)){
            realmName =  KernelMmkvUtils.getString(getString(R.string.jint_yhnfubr),"ntyy888");
        }
        return realmName;
    }

    public String getVersionName() {
        if(isEmpty(versionName)){
            versionName = AppVersionProvider.getVersionName();
        }
        return versionName;
    }

    public int getLuckBusiness() {
        if(luckBusiness == -1){
            luckBusiness =  KernelMmkvUtils.getInt(getString(R.string.deyuyy_sivhb_qwjjwqo),6);
        }
        return luckBusiness;
    }

    public String getTopOnId() {
        if(isEmpty(topOnId)){
            topOnId = KernelMmkvUtils.getString(getString(R.string.hpjfi_fcamz_qnxap), "");
        }
        return topOnId;
    }

    public String getTopOnkey() {
        if(isEmpty(topOnkey)){
            topOnkey = KernelMmkvUtils.getString(getString(R.string.mmtty_qsatqua), "");
        }
        return topOnkey;
    }

    public String getToBixId() {
        if(isEmpty(toBixId)){
            toBixId = KernelMmkvUtils.getString(getString(R.string.xvic_hhdi_pjxg), "");
        }
        return toBixId;
    }

    public boolean isPreloadDefault() {
        if(isPreloadDefault == null){
            isPreloadDefault = KernelMmkvUtils.getBoolean(getString(R.string.ddaubf_qjqhb_gqofbj), false);
        }
        return isPreloadDefault;
    }

    // ---------- set ---------

    public KernelSelfData setAppId(String appId) {
        // Setters change only the in-memory field; nothing reaches the store until build() runs.
        // Each returns this so calls chain, as in target().setAppId(a).setApkChannel(c).build().
        this.appId = appId;
        return this;
    }

    // 渠道号
    public KernelSelfData setApkChannel(String apkChannel) {
        this.apkChannel = apkChannel;
         return this;
    }

    public KernelSelfData setAppBrand(int appBrand) {
        // Passing -1 restores the unset state, so build() stores 0 and getAppBrand() reloads the
        // brand from the store.
        this.appBrand = appBrand;
       return this;
    }

    public KernelSelfData setUserId(String userId) {
        this.userId = userId;
       return  this;
    }

    public KernelSelfData setTest(boolean test) {
        isTest = test;
        return  this;
    }

    public KernelSelfData setRealmName(String realmName) {
        this.realmName = realmName;
        return  this;
    }

    public KernelSelfData setLuckBusiness(int luckBusiness) {
        // Passing -1 here makes build() store 6 in place of the value.
        this.luckBusiness = luckBusiness;
        return  this;
    }

    public KernelSelfData setTopOnId(String topOnId) {
        this.topOnId = topOnId;
        return  this;
    }

    public KernelSelfData setTopOnkey(String topOnkey) {
        this.topOnkey = topOnkey;
        return  this;
    }

    public KernelSelfData setToBixId(String toBixId) {
        this.toBixId = toBixId;
        return  this;
    }

    public KernelSelfData setPreloadDefault(boolean preloadDefault) {
        isPreloadDefault = preloadDefault;
        return  this;
    }

}
