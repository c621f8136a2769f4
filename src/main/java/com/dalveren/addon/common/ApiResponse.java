/*
 * Wraps a reply as the JSON fields data, errorMessage and error. The factories below use error
 * code 0 for success and 1 for the default failure, with an empty message when none is given.
 */
package com.dalveren.addon.common;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> extends Jsonable {

  @SerializedName("data")
  private final Jsonable data;
  @SerializedName("errorMessage")
  private final String errorMessage;
  @SerializedName("error")
  private final int errorCode;

  public ApiResponse(int errorCode, Jsonable data, String msg) {
    this.errorCode = errorCode;
    this.data = data;
    this.errorMessage = msg;
  }

  /**
   * Shared placeholder used as data whenever a factory has no payload, so every factory here
   * leaves data non-null.
   */
  public final static Jsonable EMPTY_DATA = new Jsonable() {
  };

  public static <T> ApiResponse<T> emptyError() {
    return new ApiResponse<T>(1, EMPTY_DATA, "");
  }

  /**
   * The caller picks the error code; data stays EMPTY_DATA.
   */
  public static <T> ApiResponse<T> withError(int errorCode, String msg) {
    return new ApiResponse<T>(errorCode, EMPTY_DATA, msg);
  }

  public static <T> ApiResponse<T> withErrorMessage(String msg) {
    return new ApiResponse<T>(1, EMPTY_DATA, msg);
  }

  public static <T> ApiResponse<T> emptySuccess() {
    return new ApiResponse<T>(0, EMPTY_DATA, "");
  }

  public static <T extends Jsonable> ApiResponse<T> withData(T data) {
    return new ApiResponse<T>(0, data, "");
  }

  /**
   * The stored Jsonable is cast to T without a check, so a wrong T shows up as a
   * ClassCastException where the caller uses the value.
   */
  @SuppressWarnings("unchecked")
  public T getData() {
    return (T) data;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }
}
