/*
 * Stores the request's data under its key in the bridge's data store, then resolves the promise
 * with status 1.
 */
package com.dalveren.addon.datastore.bridge.web;

import com.dalveren.addon.datastore.proto.DataStoreRequest;
import com.dalveren.addon.datastore.proto.DataStoreResponse;
import com.dalveren.web.sdk.bridge.internal.WebPromise;

public final class SetDataRunnable implements Runnable {
  public final WebPromise callback;
  public final SetDataBridge bridge;
  public final DataStoreRequest request;

  final public void run() {
    // Only a persist value of exactly 1 passes true. A value of 0 or any other number passes
    // false.
    this.bridge.dataStore.put(this.request.getKey(), this.request.getData(), this.request.getPersist() == 1);
    WebPromise promise = this.callback;
    if (promise != null) {
      promise.resolve(new DataStoreResponse(1));
    }
  }


  public SetDataRunnable(WebPromise callback, SetDataBridge bridge, DataStoreRequest request) {
    this.callback = callback;
    this.bridge = bridge;
    this.request = request;
  }
}
