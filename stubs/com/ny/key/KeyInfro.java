package com.ny.key;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the key service SDK (only what the app calls): asks the key service for the
 * accounts registered to an app id and secret on a worker thread and hands every kind to the
 * callback (Baidu AK/SK, visual-API AK/SK, solar-term appkey); any failure calls error(). The
 * setting daysnow.host points the service at this machine (the server stand-in's /key/account).
 */
public class KeyInfro {
    public static void getAcccount(final String appId, boolean test, final String appSecret, final AccountCallBack callBack) {
        new Thread(() -> {
            JSONObject data;
            try {
                String host = System.getProperty("daysnow.host", "https://key.ny.com/");
                if (!host.endsWith("/")) host += "/";
                HttpURLConnection c = (HttpURLConnection) new URL(host + "key/account?app_id="
                        + URLEncoder.encode(appId, "UTF-8") + "&app_secret=" + URLEncoder.encode(appSecret, "UTF-8")).openConnection();
                InputStream in = c.getInputStream();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                JSONObject json = new JSONObject(buf.toString("UTF-8"));
                data = json.optInt("code", -1) == 0 ? json.getJSONObject("data") : null;
            } catch (Exception e) {
                data = null;
            }
            if (callBack == null) return;
            if (data == null) {
                callBack.error();
                return;
            }
            callBack.baiduInfro(data.optString("baidu_ak"), data.optString("baidu_sk"));
            callBack.zijieInfro(data.optString("zijie_ak"), data.optString("zijie_sk"));
            callBack.jishuInfro(data.optString("jishu"));
        }).start();
    }
}
