package com.teldetro.tvinstaller;

/**
 * Build-time constants.
 */
public final class BuildConfig {

    public static final String APPLICATION_ID  = "com.teldetro.tvinstaller.debug";
    public static final String BUILD_TYPE      = "debug";
    public static final String SERVER_BASE_URL = "https://server.example/WorkSpace/apks/installer/";
    public static final int VERSION_CODE       = 1;
    public static final String VERSION_NAME    = "1.0.0";

    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
