package app.sdk.net.track.util;

import java.util.UUID;

/** Stand-in for the ipd.dsp ad SDK internals: the device fields of reports (an id made once per process; WeChat SDK absent). */
public class DeviceInfo {
    static final DeviceInfo info = new DeviceInfo();
    final String uuid = UUID.randomUUID().toString();

    public static DeviceInfo getDeviceInfo() {
        return info;
    }

    public String getUuid() {
        return uuid;
    }

    public int getWxOpenSdkStatus() {
        return 0;
    }
}
