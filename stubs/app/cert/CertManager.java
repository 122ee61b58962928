package app.cert;

import android.content.SharedPreferences;

import com.lorretec.kernel.callback.MdidCallBack;

import java.util.UUID;

import app.startup.AppInitializer;

/**
 * Stand-in for the OAID device-id SDK (MSA "mdid") the kernel asks through CertManager: the
 * device id is made once per install and kept, then handed to every caller at once.
 */
public class CertManager {
    public static void fetchOaid(MdidCallBack callBack) {
        SharedPreferences prefs = AppInitializer.application.getSharedPreferences("oaid", 0);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).apply();
        }
        callBack.onSuccess(oaid);
    }
}
