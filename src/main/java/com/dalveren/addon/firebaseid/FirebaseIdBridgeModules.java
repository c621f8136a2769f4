/*
 * Provides one bridge, a FirebaseIdBridge, built from the stored Context and the firebaseId field
 * of the module passed in.
 */
package com.dalveren.addon.firebaseid;

import android.content.Context;

import com.dalveren.addon.firebaseid.bridge.web.FirebaseIdBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

public final class FirebaseIdBridgeModules extends BridgeModuleProvider {
   public final FirebaseIdModule firebaseIdProvider;
   public final Context context;

   public FirebaseIdBridgeModules(FirebaseIdModule firebaseIdProvider, Context context) {
      super();
      this.firebaseIdProvider = firebaseIdProvider;
      this.context = context;
   }

   @Override
   public List<BridgeModule<?, ?>> getModules() {
      // firebaseId is read on each call, so the bridge gets whatever value the field holds at that
      // moment.
      return kotlin.collections.CollectionsKt.listOf(new FirebaseIdBridge(this.context, this.firebaseIdProvider.firebaseId));
   }
}
