package app.startup;

import android.app.Application;

/**
 * Holds the application the kernel was started with (KernelSettings.startKernel); the kernel's
 * resource strings, files and cookies are read through it.
 */
public class AppInitializer {
    public static Application application;

    /**
     * Must run before anything reads application, which is null until then.
     */
    public static void initialize(Application app) {
        application = app;
    }
}
