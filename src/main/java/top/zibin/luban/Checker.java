package top.zibin.luban;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/** The image checks of the compression copy: JPEG magic and the EXIF orientation in degrees. */
enum Checker {
    /**
     * A single-instance enum used as the shared checker.
     */
    SINGLE;

    boolean isJPG(InputStream is) {
        // The passed stream is closed here, so every call needs a fresh one from the provider.
        try (InputStream in = is) {
            byte[] head = new byte[3];
            // JPEG data starts with FF D8 FF. A short read counts as not a JPEG.
            return in.read(head) == 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF;
        } catch (IOException e) {
            return false;
        }
    }

    int getOrientation(InputStream is) {
        try (InputStream in = is) {
            // Any value other than the three rotations, flips included, gives 0.
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
