/*
 * Provider returning a ForcedMeCacheStore backed by the application's private "me_feature"
 * SharedPreferences file; each get() builds a new wrapper.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.ForcedMeCacheStore;

import javax.inject.Provider;

public final class MeFeatureStoreFactory implements Provider {
  public final ApplicationComponent module;

  public MeFeatureStoreFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new ForcedMeCacheStore(module.application.getSharedPreferences("me_feature", 0));
  }
}
