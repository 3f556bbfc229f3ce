package dormedor.com.amr_adapter_yandex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "dormedor.com.amr_adapter_yandex";
  public static final String BUILD_TYPE = "release";
  public static final String ADAPTER_FULL_VERSION = "6.0.0.a39";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = ".a39";
  public static final String MIN_SDK_VERSION = "2.8.5";
}
