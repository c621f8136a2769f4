/*
 * Provider returning a new AppRestarter on every get() call; nothing from the component is needed
 * to build it.
 */
package com.dalveren.app.application;

import com.dalveren.app.react.modules.app.appmanager.AppRestarter;

import javax.inject.Provider;

public final class AppManagerFactory implements Provider {
  public final ApplicationComponent module;

  public AppManagerFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new AppRestarter();
  }
}
