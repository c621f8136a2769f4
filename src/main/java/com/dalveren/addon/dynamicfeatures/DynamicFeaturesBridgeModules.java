/*
 * Provides ten web bridge modules to the bridge framework. Each getModules call builds new bridge
 * instances, all sharing the Context given to the constructor, and returns them in declaration
 * order. The status bridges come first, then the download, init, session-status, cancel and
 * deferred-uninstall bridges. The class keeps no other state, so repeated calls give equivalent
 * but distinct modules.
 */
package com.dalveren.addon.dynamicfeatures;

import android.content.Context;

import com.dalveren.addon.dynamicfeatures.bridge.web.CancelDFModulesInstallBridge;
import com.dalveren.addon.dynamicfeatures.bridge.web.DeferredUninstallBridge;
import com.dalveren.addon.dynamicfeatures.bridge.web.DownloadDFModulesAndRNBundlesBridge;
import com.dalveren.addon.dynamicfeatures.bridge.web.DownloadDFModulesBridge;
import com.dalveren.addon.dynamicfeatures.bridge.web.DownloadRNBundlesBridge;
import com.dalveren.addon.dynamicfeatures.bridge.web.GetDFModuleAndRNBundleStatusBridge;
import com.dalveren.addon.dynamicfeatures.bridge.web.GetDFModuleStatusBridge;
import com.dalveren.addon.dynamicfeatures.bridge.web.GetDFModulesDownloadSessionStatusBridge;
import com.dalveren.addon.dynamicfeatures.bridge.web.GetRNBundleStatusBridge;
import com.dalveren.addon.dynamicfeatures.bridge.web.InitDFModulesBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DynamicFeaturesBridgeModules extends BridgeModuleProvider {
   /**
    * This is held for the provider's lifetime and passed unchanged to every bridge built in
    * getModules.
    */
   public final Context context;

   public DynamicFeaturesBridgeModules(Context context) {
      super();
      this.context = context;
   }

   @Override
   public List<BridgeModule<?, ?>> getModules() {
      // listOf over the array keeps its order and gives a read-only list. Adding a bridge means
      // adding it to this array.
      return CollectionsKt.listOf(new BridgeModule[]{new GetDFModuleStatusBridge(this.context), new GetRNBundleStatusBridge(this.context), new GetDFModuleAndRNBundleStatusBridge(this.context), new DownloadDFModulesBridge(this.context), new DownloadRNBundlesBridge(this.context), new DownloadDFModulesAndRNBundlesBridge(this.context), new InitDFModulesBridge(this.context), new GetDFModulesDownloadSessionStatusBridge(this.context), new CancelDFModulesInstallBridge(this.context), new DeferredUninstallBridge(this.context)});
   }
}
