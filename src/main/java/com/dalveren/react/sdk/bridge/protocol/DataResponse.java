package com.dalveren.react.sdk.bridge.protocol;

import com.dalveren.addon.common.Jsonable;
import com.google.gson.annotations.SerializedName;

/**
 * A bridge answer: error is 0 on success with data, otherwise a code (1 unless given) and a message.
 */
public class DataResponse<T> extends Jsonable {

  @SerializedName("error")
  public final int error;
  @SerializedName("errorMessage")
  public final String errorMessage;
  @SerializedName("data")
  public final T data;

  public DataResponse(int error, String errorMessage, T data) {
    this.error = error;
    this.errorMessage = errorMessage;
    this.data = data;
  }

  public static <T> DataResponse<T> success() {
    return new DataResponse<>(0, null, null);
  }

  public static <T> DataResponse<T> success(T data) {
    return new DataResponse<>(0, null, data);
  }

  public static <T> DataResponse<T> error() {
    return new DataResponse<>(1, null, null);
  }

  public static <T> DataResponse<T> error(String message) {
    return new DataResponse<>(1, message, null);
  }

  public static <T> DataResponse<T> error(int error, String message) {
    return new DataResponse<>(error, message, null);
  }
}
