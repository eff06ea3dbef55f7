package com.briteren.curato;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.briteren.curato";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "yingyongbao";
    public static final int VERSION_CODE = 26;
    public static final String VERSION_NAME = "2.3.5";
    public static final boolean LOG_ENABLED = false;
}
