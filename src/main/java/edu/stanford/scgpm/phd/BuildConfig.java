package edu.stanford.scgpm.phd;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "edu.stanford.scgpm.phd";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "10.3.49";
  public static final int VERSION_CODE = 10349;
}
