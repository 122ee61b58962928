package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK (com.amap.api:location): the real client gets the fix and its
 * address from AMap's servers, which can't be reached here. This one answers each startLocation on
 * the main looper with the place in the settings (system properties) amap.province, amap.city,
 * amap.district and amap.adcode; with no amap.city set it answers with error 12 (no fix).
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.post(() -> {
            if (!started || listener == null) return;
            String city = System.getProperty("amap.city");
            AMapLocation location = city == null
                ? new AMapLocation(12, "缺少定位权限或无定位结果", null, null, null, null)
                : new AMapLocation(0, "success", System.getProperty("amap.province", ""), city,
                    System.getProperty("amap.district", ""), System.getProperty("amap.adcode", ""));
            // Only the once-location flag is read here; the SDK also acts on the location mode,
            // the address flag and the HTTP timeout.
            if (option.isOnceLocation()) started = false;
            listener.onLocationChanged(location);
        });
    }

    public void stopLocation() {
        started = false;
    }
}
