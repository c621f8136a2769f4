/*
 * Supplies the eight model-downloader bridges: app-name/region lookup, initialisation, four
 * download or clean operations, and two load operations. Every bridge gets the same stored context
 * and the same config.provider, so they act on shared provider state. Each getModules call builds
 * a new set of bridges. Unlike LocationModule, no null check on context is made here.
 */
package com.dalveren.addon.modeldownloader;

import android.content.Context;

import com.dalveren.addon.modeldownloader.bridge.web.DsCleanModelsBridge;
import com.dalveren.addon.modeldownloader.bridge.web.DsDownloadAllModelsBridge;
import com.dalveren.addon.modeldownloader.bridge.web.DsDownloadModelBridge;
import com.dalveren.addon.modeldownloader.bridge.web.DsDownloadProductLineModelsBridge;
import com.dalveren.addon.modeldownloader.bridge.web.DsGetAppnameRegionBridge;
import com.dalveren.addon.modeldownloader.bridge.web.DsInitDownloaderBridge;
import com.dalveren.addon.modeldownloader.bridge.web.DsLoadModelBridge;
import com.dalveren.addon.modeldownloader.bridge.web.DsLoadProductLineModelsBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ModelDownloaderModule extends BridgeModuleProvider {

  public final ModelDownloaderModule2 config;
  public final Context context;

  public ModelDownloaderModule(ModelDownloaderModule2 config, Context context) {
    this.config = config;
    this.context = context;
  }

  @Override
  public List<BridgeModule<?, ?>> getModules() {
    // The list keeps the order written here.
    return CollectionsKt.listOf(new BridgeModule[]{
      new DsGetAppnameRegionBridge(context, config.provider),
      new DsInitDownloaderBridge(context, config.provider),
      new DsDownloadAllModelsBridge(context, config.provider),
      new DsDownloadProductLineModelsBridge(context, config.provider),
      new DsDownloadModelBridge(context, config.provider),
      new DsCleanModelsBridge(context, config.provider),
      new DsLoadModelBridge(context, config.provider),
      new DsLoadProductLineModelsBridge(context, config.provider)
    });
  }
}
