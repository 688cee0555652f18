package app.teltatia.telebang.dsafasfd;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "app.teltatia.telebang.dsafasfd";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.10.1";
  public static final int VERSION_CODE = 10;
}
