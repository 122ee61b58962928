/*
 * Data holder for per-channel settings: a channel code, name and app version, plus int flags for
 * the protocol page, install, payment, open screen and a set of paired options. Every field is
 * public and has a matching getter and setter. Every int starts at 0, so a new object reports
 * every switch as 0. The class only stores these values and applies no rules to them.
 */
package com.lorretec.kernel.model;

public class KernelChannelSwitchModel {

    /**
     * The three string fields start as "" rather than null.
     */
    public String channelCode = "";
    public String channelName = "";//渠道名称
    public String appVersion = "";
    /**
     * Nothing in this class makes the other flags depend on this one.
     */
    public int channelSwitchStatus = 0;//渠道总开关
    public int protocolStatus = 0;//协议页开关
    /**
     * installStatus is stored separately from hasTagInstall and noTagInstall; setting one does not
     * change the others.
     */
    public int installStatus = 0;

    /**
     * The options come in six hasTag/noTag pairs: App, Desktop, Icon, Install, DeviceMag and
     * Wallpaper. The class keeps both halves of each pair and never chooses between them.
     */
    public int hasTagApp = 0;
    public int hasTagDesktop = 0;
    public int noTagApp = 0;
    public int noTagDesktop = 0;

    public int hasTagIcon = 0;
    public int hasTagInstall = 0;

    public int noTagIcon = 0;
    public int noTagInstall = 0;
    public int hasTagDeviceMag = 0;

    public int noTagDeviceMag = 0;
    /**
     * payChannel is an int like the flags, not a string code, so it also starts at 0.
     */
    public int payChannel = 0;

    public int hasTagWallpaper = 0;
    public int noTagWallpaper = 0;

    /**
     * openScreenSwitch has no hasTag/noTag counterpart and starts at 0 like the other flags.
     */
    public int openScreenSwitch = 0;

    /**
     * The getters and setters pass straight through to the public fields, so a write made either
     * way is seen both ways.
     */
    public int getChannelSwitchStatus() {
        return channelSwitchStatus;
    }

    public void setChannelSwitchStatus(int channelSwitchStatus) {
        this.channelSwitchStatus = channelSwitchStatus;
    }

    public int getProtocolStatus() {
        return protocolStatus;
    }

    public void setProtocolStatus(int protocolStatus) {
        this.protocolStatus = protocolStatus;
    }

    public int getInstallStatus() {
        return installStatus;
    }

    public void setInstallStatus(int installStatus) {
        this.installStatus = installStatus;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public int getHasTagApp() {
        return hasTagApp;
    }

    public void setHasTagApp(int hasTagApp) {
        this.hasTagApp = hasTagApp;
    }

    public int getHasTagDesktop() {
        return hasTagDesktop;
    }

    public void setHasTagDesktop(int hasTagDesktop) {
        this.hasTagDesktop = hasTagDesktop;
    }

    public int getNoTagApp() {
        return noTagApp;
    }

    public void setNoTagApp(int noTagApp) {
        this.noTagApp = noTagApp;
    }

    public int getNoTagDesktop() {
        return noTagDesktop;
    }

    public void setNoTagDesktop(int noTagDesktop) {
        this.noTagDesktop = noTagDesktop;
    }

    public int getHasTagIcon() {
        return hasTagIcon;
    }

    public void setHasTagIcon(int hasTagIcon) {
        this.hasTagIcon = hasTagIcon;
    }

    public int getHasTagInstall() {
        return hasTagInstall;
    }

    public void setHasTagInstall(int hasTagInstall) {
        this.hasTagInstall = hasTagInstall;
    }

    public int getNoTagIcon() {
        return noTagIcon;
    }

    public void setNoTagIcon(int noTagIcon) {
        this.noTagIcon = noTagIcon;
    }

    public int getNoTagInstall() {
        return noTagInstall;
    }

    public void setNoTagInstall(int noTagInstall) {
        this.noTagInstall = noTagInstall;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getHasTagDeviceMag() {
        return hasTagDeviceMag;
    }

    public void setHasTagDeviceMag(int hasTagDeviceMag) {
        this.hasTagDeviceMag = hasTagDeviceMag;
    }

    public int getNoTagDeviceMag() {
        return noTagDeviceMag;
    }

    public void setNoTagDeviceMag(int noTagDeviceMag) {
        this.noTagDeviceMag = noTagDeviceMag;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public int getHasTagWallpaper() {
        return hasTagWallpaper;
    }

    public void setHasTagWallpaper(int hasTagWallpaper) {
        this.hasTagWallpaper = hasTagWallpaper;
    }

    public int getNoTagWallpaper() {
        return noTagWallpaper;
    }

    public void setNoTagWallpaper(int noTagWallpaper) {
        this.noTagWallpaper = noTagWallpaper;
    }

    public int getOpenScreenSwitch() {
        return openScreenSwitch;
    }

    public void setOpenScreenSwitch(int openScreenSwitch) {
        this.openScreenSwitch = openScreenSwitch;
    }

}
