package com.renronia.adview;

/**
 * The constants for the SDK.
 */
public class Constants {

  /** The current SDK version. */
  public static final String SDK_VERSION = "2.5.4";

  /** The color white. */
  public static final int DEFAULT_COLOR = 0xFFFFFF;

}
