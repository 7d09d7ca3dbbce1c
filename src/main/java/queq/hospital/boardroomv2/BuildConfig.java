package queq.hospital.boardroomv2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "queq.hospital.boardroomv2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dev";
  public static final int VERSION_CODE = 24;
  public static final String VERSION_NAME = "1.0.1";
}
