package com.dalveren.addon.datastore.bridge.web;

import android.content.Context;

import com.dalveren.addon.datastore.DataStore;
import com.dalveren.addon.datastore.proto.DataStoreRequest;
import com.dalveren.addon.datastore.proto.DataStoreLoadResponse;
import com.dalveren.react.sdk.util.ThreadUtils;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;

/**
 * Web bridge "getData": answers the value stored under the request's key (status 1), or status 0 when there is none. The store is used off the main thread.
 */
public final class GetDataBridge extends BridgeModule<DataStoreRequest, DataStoreLoadResponse> {
  public final DataStore dataStore;

  public GetDataBridge(Context context, DataStore dataStore) {
    super(context, DataStoreRequest.class, DataStoreLoadResponse.class);
    this.dataStore = dataStore;
  }

  @Override
  public void onBridgeCalled(DataStoreRequest request) {
    ThreadUtils.execute(new GetDataRunnable(getWebPromise(), this, request));
  }

  @Override
  public String getModuleName() {
    return "getData";
  }
}
