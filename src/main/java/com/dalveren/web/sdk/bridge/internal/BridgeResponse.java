/*
 * Wraps a bridge reply as Jsonable with an error code, message and payload; the factories use code
 * 0 for success and 1 for error.
 */
package com.dalveren.web.sdk.bridge.internal;

import com.dalveren.navigator.Jsonable;

import com.google.gson.annotations.SerializedName;

public class BridgeResponse<T extends Jsonable> extends Jsonable {

  /**
   * Shared payload for replies without data, used by ofError and ofSuccess.
   */
  public static final Jsonable EMPTY = new Jsonable() {
  };

  @SerializedName("data")
  private final Jsonable data; //data 为固定 json 格式, 即使返回空也是 {}

  @SerializedName("errorMessage")
  private final String errorMessage;

  /**
   * Serialized under the key error, not errorCode.
   */
  @SerializedName("error")
  private final int errorCode;

  public static <T extends Jsonable> BridgeResponse<T> ofError(String errorMessage) {
    return new BridgeResponse<>(1, EMPTY, errorMessage);
  }

  public static <T extends Jsonable> BridgeResponse<T> ofSuccess() {
    return new BridgeResponse<>(0, EMPTY, "");
  }

  public static <T extends Jsonable> BridgeResponse<T> ofData(T data) {
    return new BridgeResponse<>(0, data, "");
  }

  /** The same as ofData. */
  public static <T extends Jsonable> BridgeResponse<T> ofSuccessData(T data) {
    return ofData(data);
  }

  /**
   * Public so callers can pick codes other than 0 and 1; data is stored exactly as given.
   */
  public BridgeResponse(int errorCode, Jsonable data, String errorMessage) {
    super();
    this.errorCode = errorCode;
    this.data = data;
    this.errorMessage = errorMessage;
  }
}
