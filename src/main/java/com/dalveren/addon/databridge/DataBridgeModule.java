/*
 * Supplies the web bridge modules for the data bridge: a fresh list holding a ReadDataBridge, a
 * WriteDataBridge and a WebDataBridgeModule, each built from the same context and the config's
 * provider.
 */
package com.dalveren.addon.databridge;

import android.content.Context;

import com.dalveren.addon.databridge.bridge.web.ReadDataBridge;
import com.dalveren.addon.databridge.bridge.web.WebDataBridgeModule;
import com.dalveren.addon.databridge.bridge.web.WriteDataBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DataBridgeModule extends BridgeModuleProvider {
  public final DataBridgeFactory config;
  public final Context context;

  public DataBridgeModule(DataBridgeFactory config, Context context) {
    this.config = config;
    this.context = context;
  }


  @Override
  public List<BridgeModule<?, ?>> getModules() {
    // The casts to raw BridgeModule let the three bridge types share one list typed as
    // List<BridgeModule<?, ?>>. The order is read, write, then the web module.
    return CollectionsKt.listOf(new BridgeModule[]{(BridgeModule) (new ReadDataBridge(this.context, this.config.provider)), (BridgeModule) (new WriteDataBridge(this.context, this.config.provider)), (BridgeModule) (new WebDataBridgeModule(this.context, this.config.provider))});
  }
}
