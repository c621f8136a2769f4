package com.dalveren.react.sdk.bridge.modules.base;

import com.dalveren.navigator.JsonConfig;
import com.facebook.react.bridge.Promise;

/**
 * Answers a React method call: the response object goes back to the page as its JSON text.
 */
public class PromiseResolver<T> {

  public final Promise promise;

  public PromiseResolver(Promise promise) {
    this.promise = promise;
  }

  public void resolve(T response) {
    promise.resolve(JsonConfig.gson.toJson(response));
  }
}
