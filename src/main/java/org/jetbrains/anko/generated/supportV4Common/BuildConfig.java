package org.jetbrains.anko.generated.supportV4Common;

public final class BuildConfig {
   public static final int VERSION_CODE = 106;
   public static final boolean DEBUG = false;
   public static final String APPLICATION_ID = "org.jetbrains.anko.generated.supportV4Common";
   public static final String FLAVOR = "";
   public static final String VERSION_NAME = "0.10.8";
   public static final String BUILD_TYPE = "release";
}
