package com.dalveren.react.sdk.bridge.protocol;

import com.dalveren.addon.common.ApiResponse;
import com.dalveren.addon.common.Jsonable;

/**
 * A bridge answer under the React SDK's names: an ApiResponse (error 0 with the data, or an error
 * code, 1 unless given, with a message) built by success and error.
 */
public class DataResponse<T> extends ApiResponse<T> {

  public DataResponse(int errorCode, Jsonable data, String errorMessage) {
    super(errorCode, data, errorMessage);
  }

  public static <T> DataResponse<T> success() {
    return new DataResponse<>(0, EMPTY_DATA, "");
  }

  public static <T extends Jsonable> DataResponse<T> success(T data) {
    return new DataResponse<>(0, data, "");
  }

  public static <T> DataResponse<T> error() {
    return new DataResponse<>(1, EMPTY_DATA, "");
  }

  public static <T> DataResponse<T> error(String message) {
    return new DataResponse<>(1, EMPTY_DATA, message);
  }

  public static <T> DataResponse<T> error(int errorCode, String message) {
    return new DataResponse<>(errorCode, EMPTY_DATA, message);
  }
}
