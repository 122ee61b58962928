package app.ads.sdk.report;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class EcpmUtils {

    // The SDK's eCPM divided by divisor (cents to yuan with "100"), to scale decimals.
    public static String formatEcpm(String ecpm, String divisor, int scale) {
        // A non-numeric ecpm throws NumberFormatException, and a divisor of "0" throws
        // ArithmeticException.
        return new BigDecimal(ecpm).divide(new BigDecimal(divisor), scale, RoundingMode.HALF_UP).toPlainString();
    }
}
