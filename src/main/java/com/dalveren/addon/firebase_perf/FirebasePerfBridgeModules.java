/*
 * Supplies three trace bridge modules. Each is built with the stored Context and the same
 * FirebasePerfService instance, so all of them act on one shared service. Every getModules call
 * returns a fresh read-only list of new bridges.
 */
package com.dalveren.addon.firebase_perf;

import android.content.Context;

import com.dalveren.addon.common.ApiResponse;
import com.dalveren.addon.common.Jsonable;
import com.dalveren.addon.firebase_perf.bridge.web.PutFirebaseTraceMetricBridge;
import com.dalveren.addon.firebase_perf.bridge.web.StartFirebaseTraceBridge;
import com.dalveren.addon.firebase_perf.bridge.web.StopFirebaseTraceBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FirebasePerfBridgeModules extends BridgeModuleProvider {
   public final Context context;
   /**
    * This instance is passed to all three bridges, so any state it keeps is shared between them.
    */
   public final FirebasePerfService firebasePerf;

   public FirebasePerfBridgeModules(Context context, FirebasePerfService firebasePerf) {
      super();
      this.context = context;
      this.firebasePerf = firebasePerf;
   }

   @Override
   public List<BridgeModule<?, ?>> getModules() {
      return CollectionsKt.listOf(new BridgeModule[]{new StartFirebaseTraceBridge(this.context, this.firebasePerf), new StopFirebaseTraceBridge(this.context, this.firebasePerf), new PutFirebaseTraceMetricBridge(this.context, this.firebasePerf)});
   }
}
