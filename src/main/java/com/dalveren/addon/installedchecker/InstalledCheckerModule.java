/*
 * Supplies the bridge that checks whether an app is installed. It is built from the stored context
 * and config.provider, and a new bridge is made on each getModules call.
 */
package com.dalveren.addon.installedchecker;

import android.content.Context;

import com.dalveren.addon.installedchecker.bridge.web.IsAppInstalledBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

public final class InstalledCheckerModule extends BridgeModuleProvider {

  public final InstalledCheckerConfig config;
  public final Context context;

  public InstalledCheckerModule(InstalledCheckerConfig config, Context context) {
    this.config = config;
    this.context = context;
  }

  @Override
  public List<BridgeModule<?, ?>> getModules() {
    // No null check on context is made here, so a null context reaches the bridge as is.
    return kotlin.collections.CollectionsKt.listOf(
      new IsAppInstalledBridge(context, config.provider)
    );
  }
}
