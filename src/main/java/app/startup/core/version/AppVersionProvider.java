package app.startup.core.version;

import android.content.pm.PackageManager;

import app.startup.AppInitializer;

/** The app's versionName from its package info ("" when it cannot be read). */
public class AppVersionProvider {
    public static String getVersionName() {
        try {
            // Relies on AppInitializer.initialize having run first.
            String name = AppInitializer.application.getPackageManager()
                    .getPackageInfo(AppInitializer.application.getPackageName(), 0).versionName;
            // versionName may be null in package info, so callers always get a non-null string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
