/*
 * Maps a service type to a base URL built from the realm name that KernelTool supplies, choosing
 * the "t-" host when KernelTool reports a test build. A system property can redirect every host to
 * one address.
 */
package app.network;

import com.lorretec.kernel.KernelTool;

public class UrlConfig {

    public static int TYPE_API = 0x02;
    public static int TYPE_LOG = 0x04;
    public static int TYPE_AD_LOG = 0x05;
    public static int TYPE_DEVICE = 0x06;
    public static int TYPE_TAG = 0x07;
    public static int TYPE_RISK = 0x08;
    public static int TYPE_APP_API = 0x09;

    public static String getUrl(int type) {
        String domain = KernelTool.obtain().getRealmName();
        String url_api = "https://api." + domain + ".com/";
        String t_url_api = "https://t-api." + domain + ".com/";
        String url_log = "https://log." + domain + ".com/";
        String t_url_log = "https://t-log." + domain + ".com/";
        String url_ad_log = "https://adlog." + domain + ".com/";
        String t_url_ad_log = "https://t-adlog." + domain + ".com/";
        String url_device = "https://device." + domain + ".com/";
        String t_url_device = "https://t-device." + domain + ".com/";
        String t_url_tag = "https://t-tag." + domain + ".com/";
        String url_tag = "https://tag." + domain + ".com/";
        String t_url_risk = "https://t-risk." + domain + ".com/";
        String url_risk = "https://risk." + domain + ".com/";
        String url_app_api = "http://app-api." + domain + ".com/ntyyap/agmbrv/";
        String t_url_app_api = "http://t-app-api." + domain + ".com/ntyyap/agmbrv/";

        // A type not listed, such as 0x03, yields an empty string, which Retrofit rejects as a
        // base URL. Only TYPE_APP_API uses plain http and a path.
        String url = type == TYPE_API ? KernelTool.obtain().isTest() ? t_url_api : url_api :
                type == TYPE_LOG ? KernelTool.obtain().isTest() ? t_url_log : url_log :
                        type == TYPE_AD_LOG ? KernelTool.obtain().isTest() ? t_url_ad_log : url_ad_log :
                                type == TYPE_DEVICE ? KernelTool.obtain().isTest() ? t_url_device : url_device :
                                        type == TYPE_TAG ? KernelTool.obtain().isTest() ? t_url_tag : url_tag :
                                                type == TYPE_RISK ? KernelTool.obtain().isTest() ? t_url_risk : url_risk :
                                                        type == TYPE_APP_API ? KernelTool.obtain().isTest() ? t_url_app_api : url_app_api : "";
        // The setting daysnow.host (e.g. http://127.0.0.1:8080/) points every host above at this
        // machine, keeping the path; unset, the hosts stay as built.
        String host = System.getProperty("daysnow.host", "");
        return host.isEmpty() ? url : url.replaceFirst("^https?://[^/]+/", host.endsWith("/") ? host : host + "/");
    }
}
