package crypto.aes.codec;

import java.io.UnsupportedEncodingException;

import app.security.Base64Util;

/** TextCodec's Base64 step: the cipher text to its bytes, by the app's Base64Util. */
final class ByteDecoder {
    static byte[] decode(String text) throws UnsupportedEncodingException {
        // Returns Base64Util's bytes as they are; nothing is trimmed or checked here.
        return Base64Util.decode(text);
    }
}
