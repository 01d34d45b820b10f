package conversor.conversaotaxas.view;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "conversor.conversaotaxasbasico.usdphp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "usdphp";
  public static final int VERSION_CODE = 48;
  public static final String VERSION_NAME = "6.1.5";
}
