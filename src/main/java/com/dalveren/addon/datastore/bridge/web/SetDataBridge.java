package com.dalveren.addon.datastore.bridge.web;

import android.content.Context;

import com.dalveren.addon.datastore.DataStore;
import com.dalveren.addon.datastore.proto.DataStoreRequest;
import com.dalveren.addon.datastore.proto.DataStoreResponse;
import com.dalveren.react.sdk.util.ThreadUtils;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;

/**
 * Web bridge "setData": stores the request's data under its key, persisted when persist is 1, and answers status 1. The store is used off the main thread.
 */
public final class SetDataBridge extends BridgeModule<DataStoreRequest, DataStoreResponse> {
  public final DataStore dataStore;

  public SetDataBridge(Context context, DataStore dataStore) {
    super(context, DataStoreRequest.class, DataStoreResponse.class);
    this.dataStore = dataStore;
  }

  @Override
  public void onBridgeCalled(DataStoreRequest request) {
    ThreadUtils.execute(new SetDataRunnable(getWebPromise(), this, request));
  }

  @Override
  public String getModuleName() {
    return "setData";
  }
}
