/*
 * Runs one get request against the bridge's data store, then resolves the web promise with a load
 * response.
 */
package com.dalveren.addon.datastore.bridge.web;

import com.dalveren.addon.datastore.proto.DataStoreLoadResponse;
import com.dalveren.addon.datastore.proto.DataStoreRequest;
import com.dalveren.web.sdk.bridge.internal.WebPromise;

public final class GetDataRunnable implements Runnable {
  public final WebPromise callback;
  public final GetDataBridge bridge;
  public final DataStoreRequest request;

  final public void run() {
    String value = this.bridge.dataStore.get(this.request.getKey());
    // A missing key resolves the promise with status 0 and null data instead of failing it. A
    // found value resolves with status 1 and the value.
    if (value == null) {
      WebPromise missingPromise = this.callback;
      // With a null callback the result is dropped without an error.
      if (missingPromise != null) {
        missingPromise.resolve(new DataStoreLoadResponse(0, null));
      }

    } else  {
      WebPromise promise = this.callback;
      if (promise != null) {
        promise.resolve(
          new DataStoreLoadResponse(1, value)
        );
      }
    }
  }

  public GetDataRunnable(WebPromise callback, GetDataBridge bridge, DataStoreRequest request) {
    this.callback = callback;
    this.bridge = bridge;
    this.request = request;
  }
}
