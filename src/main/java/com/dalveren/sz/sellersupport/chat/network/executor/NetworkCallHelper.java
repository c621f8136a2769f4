/*
 * Runs a Retrofit call synchronously on the calling thread and folds every outcome into a
 * NetworkData instead of throwing, logging the request URL on each failure.
 */
package com.dalveren.sz.sellersupport.chat.network.executor;

import com.dalveren.sz.log.Logger2;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class NetworkCallHelper {

  public static <T> NetworkData<T> executeCall(Call<T> call) {
    try {
      Response<T> response = call.execute();
      // Error codes are 0 for a success with no body, the HTTP status for an error response, and
      // -99 for an IO failure.
      if (response.isSuccessful()) {
        T body = response.body();
        if (body != null) {
          return new NetworkData<>(body, "");
        } else {
          logRequestError("Http request succeed: No body.", call);
          return new NetworkData<>(0, "no body");
        }
      } else {
        logRequestError("Http request error: Network error.", call);
        if (response.errorBody() != null) {
          // Reading the error body can itself throw IOException, which the catch below turns into
          // -99.
          return new NetworkData<>(response.code(), response.errorBody().string());
        }
        return new NetworkData<>(response.code(), response.message());
      }
    } catch (IOException ex) {
      logRequestError("Http request error: io exception", call);
      return new NetworkData<>(-99, ex.getMessage());
    }
  }

  public static <T> void logRequestError(String msg, Call<T> call) {
    if (call != null && call.request() != null) {
      Logger2.error(msg + " req = " + call.request().url());
    }
  }
}
