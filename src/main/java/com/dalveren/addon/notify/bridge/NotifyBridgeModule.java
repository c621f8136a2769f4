/*
 * Supplies the notification bridge built from the stored context and config.provider. Each call
 * returns a new one-element list.
 */
package com.dalveren.addon.notify.bridge;

import android.content.Context;

import com.dalveren.addon.notify.bridge.web.WebNotifyHandler;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

public final class NotifyBridgeModule extends BridgeModuleProvider {

  public final NotifyConfig config;
  public final Context context;

  public NotifyBridgeModule(NotifyConfig config, Context context) {
    this.config = config;
    this.context = context;
  }

  @Override
  public List<BridgeModule<?, ?>> getModules() {
    return kotlin.collections.CollectionsKt.listOf(
      new WebNotifyHandler(context, config.provider)
    );
  }
}
