/*
 * Removes one key from the module's data store, then resolves the web promise with status 1.
 */
package com.dalveren.addon.datastore.bridge.web;

import com.dalveren.addon.datastore.proto.DataStoreRequest;
import com.dalveren.addon.datastore.proto.DataStoreResponse;
import com.dalveren.web.sdk.bridge.internal.WebPromise;

public final class RemoveDataRunnable implements Runnable {
  public final WebPromise callback;
  public final RemoveDataBridge module;
  public final DataStoreRequest request;

  final public void run() {
    this.module.dataStore.remove(this.request.getKey());
    WebPromise promise = this.callback;
    // Status 1 is sent whatever remove did, since the store call returns nothing. A null callback
    // skips the reply.
    if (promise != null) {
      promise.resolve(new DataStoreResponse(1));
    }

  }

  public RemoveDataRunnable(WebPromise callback, RemoveDataBridge module, DataStoreRequest request) {
    this.callback = callback;
    this.module = module;
    this.request = request;
  }
}
