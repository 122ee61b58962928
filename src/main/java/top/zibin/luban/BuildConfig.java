package top.zibin.luban;

public final class BuildConfig {

    public static final int VERSION_CODE = 1;
    public static final boolean IS_SNAPSHOT = false;
    public static final String PACKAGE_NAME = "top.zibin.luban";
    public static final String BUILD_SUFFIX = "";
    public static final String VERSION_NAME = "1.0";
    public static final String BUILD_TYPE = "release";
}
