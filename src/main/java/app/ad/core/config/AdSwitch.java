package app.ad.core.config;

import android.text.TextUtils;

public class AdSwitch {

    // A slot is on when the luck config gives its position a luck id.
    public static boolean isEnabled(String luckId) {
        // Both null and the "" that AdSlotIds gives for a missing model mean off.
        return !TextUtils.isEmpty(luckId);
    }
}
