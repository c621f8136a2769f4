/*
 * Receives general events as a type, a string and an int. Interface fields are implicitly final,
 * so these are constants: type codes 0 and 1, and error codes from 10001 to 10003.
 */
package com.dalveren.spmgaar;

public interface SPMGGeneralCallback {
  public static long  ERR_CODE_DEFAULT = 0L;
  public static long  CALLBACK_TYPE_LITTLE_GAME_SCORE = 0L;
  public static long  CALLBACK_TYPE_LITTLE_GAME_INFO = 1L;
  public static long  ERR_CODE_LITTLE_GAME_OVER_MAX_VALUE = 10001L;
  public static long  ERR_CODE_LITTLE_GAME_SIZE_ERR = 10002L;
  public static long  ERR_CODE_LITTLE_GAME_PARAM_NULL = 10003L;

  public void OnSpmgCallback(int callbackType, String data, int value);
}
