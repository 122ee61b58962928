/*
 * Groups luck-related configuration: scene and luck entry lists, popup timing values, nested
 * channel-switch and app-config models, and two int settings. All fields are public with plain
 * accessors.
 */
package com.lorretec.kernel.model;

import java.util.ArrayList;

public class KernelLuckRelevantModel {

    /**
     * The lists and nested models start as null, not empty, so readers must check for null before
     * iterating or dereferencing them.
     */
    public ArrayList<KernelSceneModel> scene = null;
    /**
     * registPopIntervalTime and registerPopFirstTime are ints while registerVipPopFirstTime is a
     * long. The class stores them with no unit and no range check.
     */
    public int registPopIntervalTime = 0;
    public ArrayList<KernelLuckModel> appLuck = null;
    public int registerPopFirstTime = 0;
    public long registerVipPopFirstTime = 0;

    public KernelChannelSwitchModel channelSwitch = null;//渠道开关
    public KernelAppConfigModel appConfig = null;

    /**
     * appLuckSource and useMediation start at 0, unlike KernelLuckModel's luckSource, which starts
     * at -1.
     */
    public int appLuckSource = 0;
   public int useMediation = 0;

    public ArrayList<KernelSceneModel> getScene() {
        return scene;
    }

    /**
     * Setters store the given list reference itself and getters return it, so a change made
     * through either is shared with the caller.
     */
    public void setScene(ArrayList<KernelSceneModel> scene) {
        this.scene = scene;
    }

    public int getRegistPopIntervalTime() {
        return registPopIntervalTime;
    }

    public void setRegistPopIntervalTime(int registPopIntervalTime) {
        this.registPopIntervalTime = registPopIntervalTime;
    }

    public ArrayList<KernelLuckModel> getAppLuck() {
        return appLuck;
    }

    public void setAppLuck(ArrayList<KernelLuckModel> appLuck) {
        this.appLuck = appLuck;
    }

    public KernelChannelSwitchModel getChannelSwitch() {
        return channelSwitch;
    }

    public void setChannelSwitch(KernelChannelSwitchModel channelSwitch) {
        this.channelSwitch = channelSwitch;
    }

    public KernelAppConfigModel getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(KernelAppConfigModel appConfig) {
        this.appConfig = appConfig;
    }

    public int getRegisterPopFirstTime() {
        return registerPopFirstTime;
    }

    public void setRegisterPopFirstTime(int registerPopFirstTime) {
        this.registerPopFirstTime = registerPopFirstTime;
    }

    public long getRegisterVipPopFirstTime() {
        return registerVipPopFirstTime;
    }

    public void setRegisterVipPopFirstTime(long registerVipPopFirstTime) {
        this.registerVipPopFirstTime = registerVipPopFirstTime;
    }

    public int getAppLuckSource() {
        return appLuckSource;
    }

    public void setAppLuckSource(int appLuckSource) {
        this.appLuckSource = appLuckSource;
    }

    public int getUseMediation() {
        return useMediation;
    }

    public void setUseMediation(int useMediation) {
        this.useMediation = useMediation;
    }
}
