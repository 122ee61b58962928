package com.ny.key;

/**
 * Stand-in for the key service SDK's callback (only what the app calls): one method per kind of
 * account; a caller overrides the one it asks for.
 */
public abstract class AccountCallBack {
    public void baiduInfro(String accessKey, String secretKey) {
    }

    public void zijieInfro(String accessKey, String secretKey) {
    }

    public void jishuInfro(String appKey) {
    }

    public void error() {
    }
}
