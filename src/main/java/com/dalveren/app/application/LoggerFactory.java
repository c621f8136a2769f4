package com.dalveren.app.application;

import com.dalveren.addon.logger.LoggerConfig;
import com.dalveren.addon.logger.impl.AddonLoggerImpl;
import com.dalveren.app.util.logs.SpLoggerAdapter;

import javax.inject.Provider;

public final class LoggerFactory implements Provider {
  public final ApplicationComponent module;

  public LoggerFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Every logger shares the SpLoggerAdapter singleton, wrapped in a new AddonLoggerImpl, plus
    // the app's shopeeContext.
    return new LoggerConfig(module.application.shopeeContext, new AddonLoggerImpl(SpLoggerAdapter.INSTANCE));
  }
}
