/*
 * Static logging entry points for five levels (d, v, i, w, e), each taking a tag and message with
 * an optional Throwable; every method body is empty, so calls have no effect.
 */
package com.tj.shz.ui.colorfulbar;

public class LogApp {

  private static boolean isLog = true;

  public static void d(String tag, String msg) {
  }

  public static void d(String tag, String msg, Throwable tn) {
  }

  public static void v(String tag, String msg) {
  }

  public static void v(String tag, String msg, Throwable tn) {
  }

  public static void i(String tag, String msg) {
  }

  public static void i(String tag, String msg, Throwable tn) {
  }


  public static void w(String tag, String msg) {
  }

  public static void w(String tag, String msg, Throwable tn) {
  }

  public static void e(String tag, String msg) {
  }

  public static void e(String tag, String msg, Throwable tn) {
  }
}
