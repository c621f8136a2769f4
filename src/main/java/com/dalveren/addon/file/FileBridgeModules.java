/*
 * Supplies five file bridge modules that share one FileHandler. Each getModules call asks
 * fileProvider's handler provider to create a handler from the stored Context. That same handler
 * and Context are then passed to every responder.
 */
package com.dalveren.addon.file;

import android.content.Context;

import com.dalveren.addon.file.bridge.web.LineReadResponder;
import com.dalveren.addon.file.bridge.web.OpenFileResponder;
import com.dalveren.addon.file.bridge.web.SimpleResponder;
import com.dalveren.addon.file.bridge.web.StringReadResponder;
import com.dalveren.addon.file.bridge.web.WriteResponder;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FileBridgeModules extends BridgeModuleProvider {
   public final BaseFileHandler fileProvider;
   public final Context context;

   public FileBridgeModules(BaseFileHandler fileProvider, Context context) {
      super();
      this.fileProvider = fileProvider;
      this.context = context;
   }

   @Override
   public List<BridgeModule<?, ?>> getModules() {
      // A new handler is made on each call. Modules from one call share a handler, while modules
      // from separate calls do not.
      FileHandler fileHandler = this.fileProvider.fileHandlerProvider.create(this.context);
      // The list keeps array order and is read-only.
      return CollectionsKt.listOf(new BridgeModule[]{new OpenFileResponder(this.context, fileHandler), new SimpleResponder(this.context, fileHandler), new StringReadResponder(this.context, fileHandler), new LineReadResponder(this.context, fileHandler), new WriteResponder(this.context, fileHandler)});
   }
}
