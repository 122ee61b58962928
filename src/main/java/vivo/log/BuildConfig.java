package vivo.log;

public final class BuildConfig {

    public static final int VERSION_CODE = 1;
    public static final boolean IS_SNAPSHOT = false;
    public static final String PACKAGE_NAME = "vivo.util";
    public static final String BUILD_SUFFIX = "";
    public static final String VERSION_NAME = "1.0";
    public static final String BUILD_TYPE = "release";
}
