/*
 * Receives native log messages with an int level; the constants run from LOG_TRACE at 0 to
 * LOG_CRITICAL at 5.
 */
package com.dalveren.spmgaar;

public interface SPMGLogCallback {
  public static long LOG_TRACE = 0L;
  public static long LOG_DEBUG = 1L;
  public static long LOG_INFO = 2L;
  public static long LOG_WARN = 3L;
  public static long LOG_ERROR = 4L;
  public static long LOG_CRITICAL = 5L;


  public void OnLogCallback(int level, String msg);
}
