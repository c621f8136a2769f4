/*
 * Bridge module provider for the action sheet addon: it holds a config and an Android context, and
 * each getModules call builds a one-element list with a web action sheet bridge.
 */
package com.dalveren.addon.actionsheet;

import android.content.Context;

import com.dalveren.addon.actionsheet.bridge.web.WebActionSheetBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

public final class ActionSheetModule extends BridgeModuleProvider {
   public final ActionSheetConfig host;
   public final Context context;

   public ActionSheetModule(ActionSheetConfig host, Context context) {
      super();
      this.host = host;
      this.context = context;
   }

   @Override
   public List<BridgeModule<?, ?>> getModules() {
      // A new bridge is built on every call, so repeated calls do not share bridge instances.
      return kotlin.collections.CollectionsKt.listOf(new WebActionSheetBridge(this.context, this.host.provider));
   }
}
