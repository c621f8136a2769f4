/*
 * Builds the single file download bridge. getModules obtains a permissions service from the
 * provider's dependencies and the stored Context. It wraps that service in a FileDownloaderImpl
 * and returns the bridge in a one-element list.
 */
package com.dalveren.addon.filedownloader;

import android.content.Context;

import com.dalveren.addon.filedownloader.bridge.web.FileDownloadBridge;
import com.dalveren.addon.filedownloader.impl.FileDownloaderImpl;
import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.app.appuser.AppFileDownloaderFactory;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FileDownloaderBridgeModules extends BridgeModuleProvider {
   public final FileDownloaderModule provider;
   public final Context context;

   public FileDownloaderBridgeModules(FileDownloaderModule provider, Context context) {
      super();
      this.provider = provider;
      this.context = context;
   }

   @Override
   public List<BridgeModule<?, ?>> getModules() {
      // The array is sized for exactly one module and is filled before the list is built.
      BridgeModule[] modules = new BridgeModule[1];
      Context context = this.context;
      // The cast assumes the dependencies are an AppFileDownloaderFactory. Any other type
      // throws ClassCastException here. Permissions are resolved from this Context on every call.
      PermissionsService permissions = ((AppFileDownloaderFactory)this.provider.dependencies).permissionsFactory.create(context);
      FileDownloaderImpl downloader = new FileDownloaderImpl(permissions);
      modules[0] = new FileDownloadBridge(context, downloader);
      // arrayListOf returns a mutable ArrayList. The other providers here use read-only lists from
      // listOf.
      return CollectionsKt.arrayListOf(modules);
   }
}
