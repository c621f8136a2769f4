/*
 * Raw-typed Provider that always returns the shared CrashReporter instance, so every caller gets
 * the same object and must cast it.
 */
package com.dalveren.app.application;

import com.dalveren.app.util.CrashReporter;

import javax.inject.Provider;

public final class ConstantProvider implements Provider {

  public final ApplicationComponent component;

  public ConstantProvider(ApplicationComponent applicationComponent) {
    this.component = applicationComponent;
  }

  @Override
  public Object get() {
    return CrashReporter.instance;
  }
}
