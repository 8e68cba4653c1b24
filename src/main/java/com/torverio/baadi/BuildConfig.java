package com.torverio.baadi;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.torverio.babcb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "c10121";
  public static final int VERSION_CODE = 161125;
  public static final String VERSION_NAME = "1.9.1";
  public static final String APP_ID_QQ = "";
  public static final String APP_ID_WECHAT = "";
  public static final String APP_SECRET = "";
  public static final String KJ_FILE_PATH = "/.WuShi/";
  public static final String MERCHANT_CODE = "10121";
  public static final String PARTNER = "";
  public static final String RSA_PRIVATE = "";
  public static final String RSA_PUBLIC = "";
  public static final String SELLER = "";
}
