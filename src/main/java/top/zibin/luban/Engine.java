/*
 * Compresses one image. The constructor reads only its pixel dimensions, and compress then decodes
 * it downsampled by a factor chosen from those dimensions, rotates JPEGs by their stored
 * orientation, and writes JPEG or PNG bytes to the output file. The source is opened up to four
 * times in all, so each open() must return a new stream from the start of the same image.
 */
package top.zibin.luban;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;



public class Engine {

    public File outputFile;
    public InputStreamProvider source;
    public boolean usePng;
    public int width;
    public int height;

    public Engine(InputStreamProvider source, File outputFile, boolean usePng) throws IOException {
        this.outputFile = outputFile;
        this.source = source;
        this.usePng = usePng;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This is a bounds-only decode: no pixels are allocated, and only outWidth and outHeight
        // are filled.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeStream(source.open(), null, options);
        this.width = options.outWidth;
        this.height = options.outHeight;
    }

    // Rounds the dimensions up to even values and picks a sample size from the aspect ratio and the longer side.
    private int computeSampleSize() {
        width = width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;

        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);

        // For example, 3000x4000 gives a scale of 0.75 and a longSide of 4000, so the first branch
        // returns 2. 600x1100 gives 0.545, and 1100/1280 is 0, so the second branch returns 1.
        float scale = ((float) shortSide / longSide);
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                int tmpDiv = longSide / 1280;
                return tmpDiv == 0 ? 1 : longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            int tmpDiv = longSide / 1280;
            return tmpDiv == 0 ? 1 : longSide / 1280;
        } else {
            // The sample size works out to about shortSide/1280 rounded up. For 2000x5000,
            // 5000/(1280/0.4) = 1.5625, so the result is 2.
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }
    }

    private Bitmap rotate(Bitmap bmp, int dire) {
        Matrix matrix = new Matrix();
        matrix.postRotate(dire);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    public File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = computeSampleSize();

        Bitmap tagBitmap = BitmapFactory.decodeStream(source.open(), null, options);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (Checker.SINGLE.isJPG(source.open())) {
            tagBitmap = rotate(tagBitmap, Checker.SINGLE.getOrientation(source.open()));
        }
        // Quality 60 applies to JPEG; PNG is lossless and ignores it. The bitmap is recycled once
        // its bytes are in the buffer.
        tagBitmap.compress(usePng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, stream);
        tagBitmap.recycle();

        FileOutputStream fos = new FileOutputStream(outputFile);
        fos.write(stream.toByteArray());
        fos.flush();
        fos.close();
        stream.close();

        return outputFile;
    }
}
