package com.lorretec.kernel;

import android.app.Application;

import com.lorretec.kernel.callback.WorkCallBack;
import com.lorretec.kernel.entr.KernelSelfData;
import com.lorretec.kernel.model.KernelLuckModel;
import com.lorretec.kernel.model.KernelPriceModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

import app.kernel.settings.config.AnkoConfig;

/**
 * 内核工具类
 */
public class KernelTool {

    //对外使用
    public static boolean isKernelAppShow() {
        // Both the state flag and the switch must be true; either one off hides the kernel app.
        return AnkoConfig.isKernelAppShowState() && AnkoConfig.isKernelAppShowSwitch();
    }

    /**
     * These values are passed as given; nothing in this class decodes them.
     */
    public static String KERNEL_NATIVE_RENDER = "FkAr7HtmW+iBD+q0cVx/EQ==";
    public static String  KERNEL_LUCK_SPLASH = "0Zy30LtDI/XdM3NAaOo4og==";
    public static String  KERNEL_LUCK_NATIVE = "HnMlXKQu2v8X4zXXkWa17w==";
    public static String  KERNEL_LUCK_FULLVIDEO = "lqOVL7SkMR0F2TIXql6Suw==";
    public static String  KERNEL_LUCK_REWARDVIDEO = "yAjfg0Gh9PLCTxW7CLS9Fg==";
    public static String  KERNEL_LUCK_INTERSTITIAL = "U1Nf9MTBe0yJ5K7DdZf/7g==";
    public static String  KERNEL_LUCK_DEFAULT_SPLASH = "d1zCoWqYh6EOvaKT4fb9Tw==";
    public static String KERNEL_LUCK_DEFAULT_NATIVE = "L2XNS94zbJaGM2lPyyqX6Q==";
    public static String KERNEL_LUCK_DEFAULT_FULLVIDEO = "h7o71UM0ppGxyHjVyGgTVg==";
    public static String KERNEL_LUCK_DEFAULT_REWARDVIDEO = "/2YT+9AhYX4bBBPvC0q84A==";
    public static String KERNEL_LUCK_DEFAULT_INTERSTITIAL = "BWhTuSPk/FwfCkVIq6abTA==";

    //对外使用 填充数据初始化内核
    public static void initSelfData(Application mContext, KernelSelfData kernelSelfData) {
        AnkoConfig.initSelfData(mContext, kernelSelfData);
    }

    public static void requestConflate(WorkCallBack workCallBack) {
        AnkoConfig.requestConflate(workCallBack);
    }

    public static void commitMode(Map<String, Object> params) {
        AnkoConfig.reportMode(params);
    }

    public static void commitReport(String data){
        AnkoConfig.reportMessage(data);
    }

    public static void commitHomepage() {
        AnkoConfig.reportHomepage();
    }

    public static void commitReqCount() {
        AnkoConfig.reportReqCount();
    }

    public static void commitAgreementClick() {
        AnkoConfig.reportAgreementClick();
    }

    public static KernelPriceModel getKKeyBehaviors() {
        return AnkoConfig.getKKeyBehaviors();
    }

    public static KernelPriceModel getKKeyTtArou() {
        return AnkoConfig.getKKeyTtArou();
    }

    public static int getPayProtocoStatus() {
        return AnkoConfig.getPayProtocoStatus();
    }

    public static long getPayUserVipOpenTime() {
        return AnkoConfig.getPayUserVipOpenTime();
    }

    public static String encrypt(String text) {
        return AnkoConfig.encryptText(text);
    }

    public static String unEncrypt(String text) {
        return AnkoConfig.unEncrypt(text);
    }

    public static void setPayUserVipOpenTime(long time) {
        AnkoConfig.setPayUserVipOpenTime(time);
    }

    public static boolean getPayIsVip() {
        return AnkoConfig.getPayIsVip();
    }

    public static void setPayIsVip(boolean isVip) {
        AnkoConfig.setPayIsVip(isVip);
    }

    public static boolean isPayKTagApp(){
        return AnkoConfig.isPayKTagApp();
    }

    public static int getKSplashSwitch() {
        // The name says splash switch, but the value comes from AnkoConfig.certFetched.
        return AnkoConfig.certFetched();
    }

    public static int isGromoreSwi() {
        return AnkoConfig.isGromoreSwi();
    }

    public static int getLuckBusiness() {
        return AnkoConfig.getLuckBusiness();
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone and locale, e.g.
     * 0 gives 1970-01-01 in UTC. A new SimpleDateFormat per call avoids sharing that
     * non-thread-safe class.
     */
    public static String convertMsToDate(long timestamp){
        Date date = new Date(timestamp);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        String target = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(target);
        return sdf.format(gc.getTime());
    }

    public static boolean isKMarker() {
        return AnkoConfig.isKMarker();
    }

    public static KernelLuckModel findKernelLuckModelByPositionId(String positionId) {
        return AnkoConfig.findLuckModelByPositionId(positionId);
    }

    public static long getKTagRegFirstTime(){
        return AnkoConfig.getKTagRegFirstTime();
    }

    public static long getPayRegisterPopFirstInterTime(){
        return AnkoConfig.getPayRegisterPopFirstInterTime();
    }

    public static int getCRegFirstInterTime(){
        return AnkoConfig.getCRegFirstInterTime();
    }

    public static KernelSelfData obtain() {
        return AnkoConfig.obtain();
    }

    public static void setUId(String mUId) {
        AnkoConfig.setUId(mUId);
    }

    public static String getUId() {
        return AnkoConfig.getUId();
    }

    public static void commitActivityMode(String activityMode) {
        AnkoConfig.reportActivityMode(activityMode);
    }

    /**
     * Returns a boxed Boolean, so callers that unbox it must be ready for null.
     */
    public static Boolean isAPay(){
        return AnkoConfig.isAPay();
    }

}
