/*
 * Supplies the layout-inspection bridge, built from the stored context and config.provider. Each
 * getModules call returns a one-element list holding a new bridge.
 */
package com.dalveren.addon.layoutinspector;

import android.content.Context;

import com.dalveren.addon.layoutinspector.bridge.web.InspectLayoutBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

public final class LayoutInspectorModule extends BridgeModuleProvider {

  public final LayoutInspectorConfig config;
  public final Context context;

  public LayoutInspectorModule(LayoutInspectorConfig config, Context context) {
    this.config = config;
    this.context = context;
  }

  @Override
  public List<BridgeModule<?, ?>> getModules() {
    return kotlin.collections.CollectionsKt.listOf(
      new InspectLayoutBridge(context, config.provider)
    );
  }
}
