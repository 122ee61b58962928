/*
 * A static facade over KernelSettings: almost every method forwards its arguments straight to one
 * KernelSettings call and returns that result unchanged. The one exception is convertMsToDate,
 * which formats a timestamp locally. The class keeps no state of its own apart from the public
 * static string fields, which nothing in this class reads. Whatever ordering or caching the calls
 * need is handled inside KernelSettings, not here.
 */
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

import app.kernel.settings.KernelSettings;

/**
 * 内核工具类
 */
public class KernelTool {

    //对外使用
    public static boolean isKernelAppShow() {
        // Both checks must pass, and checkActivationState is evaluated only when shouldReport
        // returns true, because && short-circuits.
        return KernelSettings.shouldReport() && KernelSettings.checkActivationState();
    }

    /**
     * These fields are public static but not final, so any caller can reassign them at runtime.
     * The encoded values are kept as opaque strings.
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
        // Hands both the Application and the caller-built KernelSelfData to
        // KernelSettings.startKernel, which is the entry point that fills the kernel with data.
        KernelSettings.startKernel(mContext, kernelSelfData);
    }

    public static void requestConflate(WorkCallBack workCallBack) {
        KernelSettings.initializeAds(workCallBack);
    }

    public static void commitMode(Map<String, Object> params) {
        KernelSettings.reportExtras(params);
    }

    public static void commitReport(String data){
        KernelSettings.reportDevice(data);
    }

    public static void commitHomepage() {
        KernelSettings.uploadMarker();
    }

    public static void commitReqCount() {
        KernelSettings.handleAdCount();
    }

    public static void commitAgreementClick() {
        KernelSettings.reportSession();
    }

    /**
     * Reads the price model through getCachedPrice. The method below reads it through
     * getPriceModel, so the two getters use different sources.
     */
    public static KernelPriceModel getKKeyBehaviors() {
        return KernelSettings.getCachedPrice();
    }

    public static KernelPriceModel getKKeyTtArou() {
        return KernelSettings.getPriceModel();
    }

    public static int getPayProtocoStatus() {
        return KernelSettings.getTimes();
    }

    public static long getPayUserVipOpenTime() {
        return KernelSettings.getLastReportTime();
    }

    public static String encrypt(String text) {
        return KernelSettings.encryptText(text);
    }

    /**
     * This is the decrypt counterpart of encrypt above, and it forwards to
     * KernelSettings.decryptText.
     */
    public static String unEncrypt(String text) {
        return KernelSettings.decryptText(text);
    }

    public static void setPayUserVipOpenTime(long time) {
        KernelSettings.setLastReportTime(time);
    }

    public static boolean getPayIsVip() {
        return KernelSettings.isAccepted();
    }

    public static void setPayIsVip(boolean isVip) {
        KernelSettings.setAccepted(isVip);
    }

    public static boolean isPayKTagApp(){
        return KernelSettings.isLuckActive();
    }

    public static int getKSplashSwitch() {
        return KernelSettings.getSplashSwitch();
    }

    public static int isGromoreSwi() {
        return KernelSettings.getUseMediation();
    }

    public static int getLuckBusiness() {
        return KernelSettings.getLuckBusinessValue();
    }

    /**
     * Converts epoch milliseconds to yyyy-MM-dd in the device's default time zone and locale. For
     * example, 0 gives 1970-01-01 in UTC but 1969-12-31 in a zone west of UTC. The calendar holds
     * the same instant, so the output equals formatting the Date directly. A new SimpleDateFormat
     * is created on each call, so no formatter is shared between threads.
     */
    public static String convertMsToDate(long timestamp){
        Date date = new Date(timestamp);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(gc.getTime());
    }

    public static boolean isKMarker() {
        return KernelSettings.isLogged();
    }

    /**
     * Looks up the luck model keyed by the given position id. What comes back for an unknown id is
     * decided by KernelSettings.getLuckModel.
     */
    public static KernelLuckModel findKernelLuckModelByPositionId(String positionId) {
        return KernelSettings.getLuckModel(positionId);
    }

    public static long getKTagRegFirstTime(){
        return KernelSettings.getSessionTime();
    }

    public static long getPayRegisterPopFirstInterTime(){
        return KernelSettings.getDelaySeconds();
    }

    public static int getCRegFirstInterTime(){
        return KernelSettings.getLimitValue();
    }

    public static KernelSelfData obtain() {
        return KernelSettings.getSelfData();
    }

    public static void setUId(String mUId) {
        KernelSettings.setUserId(mUId);
    }

    public static String getUId() {
        return KernelSettings.getUserId();
    }

    public static void commitActivityMode(String activityMode) {
        KernelSettings.reportActivationNow(activityMode);
    }

    /**
     * The return type is the boxed Boolean, so the value from isBrandOne is boxed before it
     * reaches the caller.
     */
    public static Boolean isAPay(){
        return KernelSettings.isBrandOne();
    }

}
