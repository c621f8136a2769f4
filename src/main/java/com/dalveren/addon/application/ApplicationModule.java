/*
 * Bridge module provider for the application addon: from a config and an Android context, each
 * getModules call builds a list of three new bridges for app info, root detection and app actions,
 * each given the context and the config's provider.
 */
package com.dalveren.addon.application;

import android.content.Context;

import com.dalveren.addon.application.bridge.web.AppActionBridge;
import com.dalveren.addon.application.bridge.web.AppInfoBridge;
import com.dalveren.addon.application.bridge.web.RootDetectionBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ApplicationModule extends BridgeModuleProvider {
   public final ApplicationModule2 config;
   public final Context context;

   public ApplicationModule(ApplicationModule2 config, Context context) {
      super();
      this.config = config;
      this.context = context;
   }

   @Override
   public List<BridgeModule<?, ?>> getModules() {
      // The list order is app info, root detection, then app actions, and fresh instances are
      // created on every call.
      return CollectionsKt.listOf(new BridgeModule[]{(BridgeModule)(new AppInfoBridge(this.context, this.config.provider)), (BridgeModule)(new RootDetectionBridge(this.context, this.config.provider)), (BridgeModule)(new AppActionBridge(this.context, this.config.provider))});
   }
}
