/*
 * Supplies the web bridge modules for the data store: set, get and remove bridges, each built from
 * the shared context and the config's provider.
 */
package com.dalveren.addon.datastore;

import android.content.Context;

import com.dalveren.addon.datastore.bridge.web.GetDataBridge;
import com.dalveren.addon.datastore.bridge.web.RemoveDataBridge;
import com.dalveren.addon.datastore.bridge.web.SetDataBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DataStoreModule extends BridgeModuleProvider {
  public final DataStoreComponent config;
  public final Context context;

  public DataStoreModule(DataStoreComponent config, Context context) {
    this.config = config;
    this.context = context;
  }

  @Override
  public List<BridgeModule<?, ?>> getModules() {
    // Each call builds new bridge instances in the order set, get, remove. The raw casts let them
    // share one wildcard-typed list.
    return CollectionsKt.listOf(new BridgeModule[]{
      (BridgeModule)(new SetDataBridge(this.context, this.config.provider)),
      (BridgeModule)(new GetDataBridge(this.context, this.config.provider)),
      (BridgeModule)(new RemoveDataBridge(this.context, this.config.provider))
    });
  }
}
