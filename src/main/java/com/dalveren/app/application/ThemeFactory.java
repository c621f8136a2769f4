/*
 * Provider that builds a StatusBarAddonProvider from the component and a new ThemeHelper on each
 * get() call.
 */
package com.dalveren.app.application;

import com.dalveren.app.util.theme.ThemeHelper;

import javax.inject.Provider;

public final class ThemeFactory implements Provider {
  public final ApplicationComponent module;

  public ThemeFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new StatusBarAddonProvider(module, new ThemeHelper());
  }
}
