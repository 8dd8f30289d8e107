/*
 * Holds the string constant naming the app's custom message permission.
 */
package com.tj.shz;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.tj.shz.permission.JPUSH_MESSAGE";
  }
}
