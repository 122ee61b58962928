/*
 * Encrypts and decrypts text with AES and Base64, turning a key string into key bytes by padding
 * it to 32 characters. encrypt and decrypt use a fixed key, while the Aes variants take one as an
 * argument. Any failure is logged and null is returned.
 */
package app.security;

import android.util.Log;

import androidx.annotation.Nullable;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    public static final String TAG = CryptoUtil.class.getSimpleName() + " --> ";
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    public static String encrypt(final String plainData) {
        return encryptAes(plainData, "YOUR_AES_KEY");
    }

    public static String decrypt(final String cipherData) {
        return decryptAes(cipherData, "YOUR_AES_KEY");
    }

    /**
     * Steps: UTF-8 bytes, then AES with PKCS5 padding, then Base64 text. Null input throws inside
     * the try and so also yields null.
     */
    @Nullable
    public static String encryptAes(String plainData, String secretKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, buildKey(secretKey));
            byte[] result = cipher.doFinal(plainData.getBytes(CHARSET));
            return encodeBase64(result);
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }

    @Nullable
    public static String decryptAes(String cipherData, String secretKey) {
        try {
            // Reverses encryptAes: Base64 to bytes, decrypt, then UTF-8 text. Bad Base64, a wrong
            // key length or bad padding all end in the catch and yield null.
            byte[] data = decodeBase64(cipherData);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, buildKey(secretKey));
            byte[] result = cipher.doFinal(data);
            return new String(result, CHARSET);
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }

    // The key text is right-padded with "0" up to 32 characters before use.
    public static SecretKeySpec buildKey(String secretKey) {
        // Example: "abc" becomes "abc" followed by 29 zeros, which is 32 UTF-8 bytes and so an
        // AES-256 key. Text of 32 or more characters is kept as it is. Any key whose UTF-8 form is
        // not 16, 24 or 32 bytes makes cipher init throw, which the callers turn into null.
        String key = padRight(secretKey, 32, "0");
        return new SecretKeySpec(key.getBytes(CHARSET), "AES");
    }

    public static String padRight(String source, int length, String padStr) {
        int len = source.length();
        if (len < length) {
            StringBuilder sb = new StringBuilder();
            sb.append(source);
            // padStr is appended once per missing character, so a padStr longer than one character
            // overshoots length.
            for (int i = 0; i < length - len; i++) {
                sb.append(padStr);
            }
            source = sb.toString();
        }
        return source;
    }

    public static String encodeBase64(byte[] data) {
        return Base64Util.encode(data);
    }

    public static byte[] decodeBase64(String text) {
        return Base64Util.decode(text);
    }

    public static void logError(Exception e) {
        e.printStackTrace();
        Log.e(TAG, TAG + e);
    }
}
