package app.visual.core.core.sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Hashing and date helpers of the request signer. */
public final class SignUtils {
    private SignUtils() {
    }

    /** The request time in UTC, as yyyyMMdd'T'HHmmss'Z'. */
    public static String xDate() {
        // Locale.US keeps the digits ASCII whatever the device locale, and the UTC zone matches
        // the literal Z suffix.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** The day part (yyyyMMdd) of an X-Date. */
    public static String shortDate(String xDate) {
        // Takes the first eight characters. A shorter string throws
        // StringIndexOutOfBoundsException.
        return xDate.substring(0, 8);
    }

    /**
     * A null key makes SecretKeySpec throw IllegalArgumentException; callers catch it.
     */
    public static byte[] hmacSha256(byte[] key, String content) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
    }

    public static String sha256Hex(String content) {
        try {
            return toHex(MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff maps each byte to 0..255, giving two lower-case digits; for example, -1
            // becomes ff and 10 becomes 0a.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
