/*
 * Turns the module from the injected FirebasePerfModule provider into a FirebasePerfService by
 * handing the component's application to the module's factory. The module is fetched before the
 * component null check, so even with a null component the module provider runs once.
 */
package com.dalveren.app.application;

import com.dalveren.addon.firebase_perf.FirebasePerfModule;
import com.dalveren.addon.firebase_perf.FirebasePerfService;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class FirebasePerfServiceProvider implements Provider<FirebasePerfService> {
  public final ApplicationComponent module;
  public final Provider<FirebasePerfModule> firebasePerfProvider;

  public FirebasePerfServiceProvider(ApplicationComponent module,
      Provider<FirebasePerfModule> firebasePerfProvider) {
    this.module = module;
    this.firebasePerfProvider = firebasePerfProvider;
  }

  @Override
  public FirebasePerfService get() {
    ApplicationComponent module = this.module;
    FirebasePerfModule firebasePerf = firebasePerfProvider.get();
    Objects.requireNonNull(module);
    FirebasePerfService firebasePerfService = firebasePerf.factory.create(module.application);
    // A null from the factory is turned into a NullPointerException here with the @Provides
    // message, instead of surfacing later at a caller.
    Objects.requireNonNull(firebasePerfService, "Cannot return null from a non-@Nullable @Provides method");
    return firebasePerfService;
  }
}
