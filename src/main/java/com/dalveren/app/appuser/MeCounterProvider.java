/*
 * Returns the MeCounter_ that MeCounter_.getInstance_ yields for the application instance, failing
 * fast if it is null.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.MeCounter_;

import java.util.Objects;

import javax.inject.Provider;

public final class MeCounterProvider implements Provider {
  
  public final UserModule module;
  
  public MeCounterProvider(UserModule module) {
    this.module = module;
  }
  
  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    // Reads the application's static instance field as it stands when get() runs.
    MeCounter_ meCounter = MeCounter_.getInstance_(ShopeeApplication.instance);
    Objects.requireNonNull(meCounter, 
        "Cannot return null from a non-@Nullable @Provides method");
    return meCounter;
  }
}
