/*
 * Turns an encoded string into plaintext: ByteDecoder yields the ciphertext bytes, which are
 * AES-decrypted with a key built in code and read back as UTF-8. Any failure is logged and makes
 * the method return null.
 */
package crypto.aes.codec;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TextCodec {

    public static final String TAG = TextCodec.class.getSimpleName() + " --> ";
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    public static String decrypt(String text) {
        String result = null;
        try {
            byte[] secret;
            try {
                secret = ByteDecoder.decode(text);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If decoding throws, an empty array is used so the cipher step still runs.
                secret = new byte[0];
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            String tmpKey = "REPLACE_WITH_AES_KEY_HERE";
            StringBuilder sb = new StringBuilder();
            sb.append(tmpKey);
            // Pads the key with zeros to 32 characters
            for (int i = 0; i < 7; i++) {
                sb.append("0");
            }
            String key = sb.toString();
            // AES accepts only 16, 24 or 32 key bytes, so a key whose UTF-8 form has another
            // length makes init throw and the method return null.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(CHARSET), "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] decrypt = cipher.doFinal(secret);
            result = new String(decrypt, CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, TAG + e);
        }
        return result;
    }

}
