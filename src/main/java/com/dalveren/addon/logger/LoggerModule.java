package com.dalveren.addon.logger;

import android.content.Context;

import com.dalveren.addon.logger.bridge.web.WebLoggerBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

public final class LoggerModule extends BridgeModuleProvider {

  public final LoggerConfig config;
  public final Context context;

  public LoggerModule(LoggerConfig config, Context context) {
    this.config = config;
    this.context = context;
  }

  @Override
  public List<BridgeModule<?, ?>> getModules() {
    // The bridge gets both the passed context and config.baseContext. config.getLogger() runs each
    // time getModules is called.
    return kotlin.collections.CollectionsKt.listOf(new WebLoggerBridge(context, config.baseContext, config.getLogger()));
  }
}
