package app.sdk.ads.core.download;

import android.content.Context;
import android.util.Log;

import com.ipd.dsp.internal.d1.d;

/** Stand-in for the ipd.dsp ad SDK internals: the app-download flow; nothing is downloaded here, the request is logged. */
public class DownloadLauncher {
    public static void startDownloadWithUrl(Context context, String url, boolean rewardable) {
        Log.i("IPDDsp", "download " + url);
    }

    public static void startDownload(Context context, d request) {
        Log.i("IPDDsp", "download " + request.b());
    }
}
