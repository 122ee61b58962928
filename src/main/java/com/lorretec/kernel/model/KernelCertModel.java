/*
 * Holds a certificate's storage path and content, plus an app source string, through public fields
 * and matching accessors.
 */
package com.lorretec.kernel.model;

public class KernelCertModel {

    /*
    证书文件存储路径
     */
    public String certPath;

    /*
    证书内容
     */
    public String certData;

    /**
     * These fields have no initializer, so they stay null until set, unlike the "" defaults in the
     * other models.
     */
    public String appSource;

    public String getCertPath() {
        return certPath;
    }

    public void setCertPath(String certPath) {
        this.certPath = certPath;
    }

    public String getCertData() {
        return certData;
    }

    public void setCertData(String certData) {
        this.certData = certData;
    }

    public String getAppSource() {
        return appSource;
    }

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

}
