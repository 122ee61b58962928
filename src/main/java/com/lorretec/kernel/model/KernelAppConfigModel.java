/*
 * Plain data holder for four app configuration strings, each starting as "", so reads see null
 * only if a setter was given null.
 */
package com.lorretec.kernel.model;

public class KernelAppConfigModel {

    /**
     * The fields are public, so direct access and the getters and setters read and write the same
     * values.
     */
    public String installApp = "";
    public String keyBehaviors = "";
    public String jhsbyqpz = "";
    public String ttArpu = "";


    public String getInstallApp() {
        return installApp;
    }

    public void setInstallApp(String installApp) {
        this.installApp = installApp;
    }

    public String getJhsbyqpz() {
        return jhsbyqpz;
    }

    public void setJhsbyqpz(String jhsbyqpz) {
        this.jhsbyqpz = jhsbyqpz;
    }

    public String getKeyBehaviors() {
        return keyBehaviors;
    }

    public void setKeyBehaviors(String keyBehaviors) {
        this.keyBehaviors = keyBehaviors;
    }

    public String getTtArpu() {
        return ttArpu;
    }

    public void setTtArpu(String ttArpu) {
        this.ttArpu = ttArpu;
    }
}
