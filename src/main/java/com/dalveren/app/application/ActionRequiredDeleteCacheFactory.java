/*
 * Provider that builds a fresh ActionRequiredDeleteCache on every get() call, taking nothing from
 * the stored component.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;

import javax.inject.Provider;

public final class ActionRequiredDeleteCacheFactory implements Provider {
  public final ApplicationComponent module;

  public ActionRequiredDeleteCacheFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new ActionRequiredDeleteCache();
  }
}
