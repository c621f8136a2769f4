package com.dalveren.app.application;

import com.dalveren.addon.logger.impl.LoggerImpl;
import com.dalveren.addon.logger.impl.LoggerSpAdapter;
import com.dalveren.app.util.logs.SpLoggerAdapter;

import javax.inject.Provider;

public final class LoggerFactory implements Provider {
  public final ApplicationComponent module;

  public LoggerFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Every logger shares the SpLoggerAdapter singleton, wrapped in a new LoggerSpAdapter, plus
    // the app's shopeeContext.
    return new LoggerImpl(module.application.shopeeContext, new LoggerSpAdapter(SpLoggerAdapter.INSTANCE));
  }
}
