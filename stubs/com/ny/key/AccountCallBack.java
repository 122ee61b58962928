package com.ny.key;

/** Stand-in for the key-service SDK (see KeyInfro): one answer per kind of key; error when none. */
public abstract class AccountCallBack {
    public void jishuInfro(String appkey) {}
    public void baiduInfro(String accessKey, String secretKey) {}
    public void zijieInfro(String accessKey, String secretKey) {}
    public void error() {}
}
