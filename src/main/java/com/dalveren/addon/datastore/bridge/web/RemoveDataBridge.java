package com.dalveren.addon.datastore.bridge.web;

import android.content.Context;

import com.dalveren.addon.datastore.DataStore;
import com.dalveren.addon.datastore.proto.DataStoreRequest;
import com.dalveren.addon.datastore.proto.DataStoreResponse;
import com.dalveren.react.sdk.util.ThreadUtils;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;

/**
 * Web bridge "removeData": removes the request's key and answers status 1. The store is used off the main thread.
 */
public final class RemoveDataBridge extends BridgeModule<DataStoreRequest, DataStoreResponse> {
  public final DataStore dataStore;

  public RemoveDataBridge(Context context, DataStore dataStore) {
    super(context, DataStoreRequest.class, DataStoreResponse.class);
    this.dataStore = dataStore;
  }

  @Override
  public void onBridgeCalled(DataStoreRequest request) {
    ThreadUtils.execute(new RemoveDataRunnable(getWebPromise(), this, request));
  }

  @Override
  public String getModuleName() {
    return "removeData";
  }
}
