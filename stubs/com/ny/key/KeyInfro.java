package com.ny.key;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the key-service SDK (com.ny.key), which hands out the API keys of an account from
 * its vendor's server. This one answers on the main looper with the keys in the settings (system
 * properties): keyinfro.jisu (the solar-term API appkey), keyinfro.baidu.ak/sk and
 * keyinfro.zijie.ak/sk; each kind that is set is passed to its callback, and error() when none is.
 */
public class KeyInfro {
    public static void getAcccount(String appId, boolean debug, String secret, AccountCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String jisu = System.getProperty("keyinfro.jisu");
            String baiduAk = System.getProperty("keyinfro.baidu.ak");
            String zijieAk = System.getProperty("keyinfro.zijie.ak");
            if (jisu == null && baiduAk == null && zijieAk == null) {
                callBack.error();
                return;
            }
            if (jisu != null) callBack.jishuInfro(jisu);
            if (baiduAk != null) callBack.baiduInfro(baiduAk, System.getProperty("keyinfro.baidu.sk"));
            if (zijieAk != null) callBack.zijieInfro(zijieAk, System.getProperty("keyinfro.zijie.sk"));
        });
    }
}
