package rallalia.nonstopio.hht;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "wmsecomm.scmprofit.hht";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mainVersion";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "1.0.53";
  public static final String TOKEN_URL = "https://tokenapi.portal-two.example/api/v1/GetTenantInfo/";
  public static final String TOKEN_URL_SEC = "https://tokenapi.portal-three.example/api/v1/GetTenantInfo/";
}
