package com.tj.weather.daysnow;

import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Plays the host's part for the app's process check: Android names an app's main process after
 * its package, so the JVM's command line (what /proc/self/cmdline shows) is overwritten with the
 * package name, NUL-padded, before any test starts.
 */
public class ProcessNameListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        // The name field in parentheses may hold spaces, so everything up to the last ") " is cut
        // before splitting.
        String[] stat = new String(Files.readAllBytes(Paths.get("/proc/self/stat")), StandardCharsets.US_ASCII)
                .replaceFirst("^.*\\) ", "").trim().split(" ");
        // Fields 48 and 49 of /proc/pid/stat (counting from 1; the first two precede the split).
        long argStart = Long.parseLong(stat[47 - 2]);
        long argEnd = Long.parseLong(stat[48 - 2]);
        byte[] name = "com.tj.weather.daysnow".getBytes(StandardCharsets.US_ASCII);
        // The buffer spans the whole argument area, so every byte past the name stays NUL and
        // blanks out the old arguments.
        byte[] area = new byte[(int) (argEnd - argStart)];
        // At most length - 1 bytes are copied, so the last byte stays NUL even if the name is
        // longer than the area.
        System.arraycopy(name, 0, area, 0, Math.min(name.length, area.length - 1));
        // Seek takes the virtual address as the file offset.
        try (RandomAccessFile mem = new RandomAccessFile("/proc/self/mem", "rw")) {
            mem.seek(argStart);
            mem.write(area);
        }
    }
}
