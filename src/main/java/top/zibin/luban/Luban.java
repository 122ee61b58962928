package top.zibin.luban;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The builder of the compression copy: each loaded image is compressed on a worker thread by the
 * Engine into the cache folder, unless it is at most ignoreBy KB, and the listener
 * hears onStart, then onSuccess with the file or onError, on the main thread.
 */
public class Luban {
    private final Context context;
    private final List<InputStreamProvider> sources = new ArrayList<>();
    /**
     * The threshold is in KB. Files at or below 100 KB are passed back uncompressed.
     */
    private int ignoreBy = 100;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(final String path) {
        sources.add(new InputStreamProvider() {
            @Override
            public String getPath() {
                return path;
            }

            @Override
            public InputStream open() throws IOException {
                return new FileInputStream(path);
            }
        });
        return this;
    }

    public Luban ignoreBy(int size) {
        ignoreBy = size;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        for (final InputStreamProvider source : sources) {
            // Each source gets its own thread, so onStart fires once per source and results can
            // arrive in any order.
            new Thread(() -> {
                main.post(() -> { if (listener != null) listener.onStart(); });
                try {
                    File in = new File(source.getPath());
                    // Example: 100 becomes 102400 bytes, and the long factor keeps the product
                    // from overflowing. A missing file has length 0, so it is passed back as is.
                    File out = in.length() <= ignoreBy * 1024L ? in : new Engine(source,
                            new File(context.getCacheDir(), System.nanoTime() + (source.getPath().endsWith(".png") ? ".png" : ".jpg")),
                            source.getPath().endsWith(".png")).compress();
                    main.post(() -> { if (listener != null) listener.onSuccess(out); });
                } catch (Exception e) {
                    // Any failure, including one from the Engine's constructor, reaches the
                    // listener on the main thread.
                    main.post(() -> { if (listener != null) listener.onError(e); });
                }
            }).start();
        }
    }
}
