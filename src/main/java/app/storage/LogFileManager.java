package app.storage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.kernel.core.log.Logger;
import app.startup.AppInitializer;

/** The marker status written to a file beside the MMKV values (RemoteConfigStore.saveMarkerModel). */
public class LogFileManager {
    static File file() {
        return new File(AppInitializer.application.getFilesDir(), "kernel_marker.log");
    }

    /**
     * Only checks that the file exists; its content is not read.
     */
    public static boolean hasLogFile() {
        return file().exists();
    }

    public static void saveStatus(int status) {
        // FileWriter truncates the file on open, so it only ever holds the latest status. A failed
        // write is only logged.
        try (FileWriter writer = new FileWriter(file())) {
            writer.write(String.valueOf(status));
        } catch (IOException e) {
            Logger.log("Core::", "marker file: " + e);
        }
    }
}
