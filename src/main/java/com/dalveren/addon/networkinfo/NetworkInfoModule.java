/*
 * Supplies the network-info bridge built from the stored context and config.provider.
 */
package com.dalveren.addon.networkinfo;

import android.content.Context;

import com.dalveren.addon.networkinfo.bridge.web.NetworkInfoBridgeHandler;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NetworkInfoModule extends BridgeModuleProvider {

  public final NetworkInfoConfig config;
  public final Context context;

  public NetworkInfoModule(NetworkInfoConfig config, Context context) {
    this.config = config;
    this.context = context;
  }

  @Override
  public List<BridgeModule<?, ?>> getModules() {
    // A null context gives an empty list instead of a bridge.
    return  context != null
      ? kotlin.collections.CollectionsKt.listOf(
      new NetworkInfoBridgeHandler(context, config.provider)
    ) : CollectionsKt.emptyList();
  }
}
