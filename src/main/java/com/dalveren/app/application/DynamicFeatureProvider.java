/*
 * Returns a new DynamicFeaturesAddonImpl, typed as CustomEventFeaturesFactory, on every get, with
 * no state shared between calls.
 */
package com.dalveren.app.application;

import com.dalveren.addon.customeventfeatures.CustomEventFeaturesFactory;
import com.dalveren.addon.dynamicfeatures.impl.DynamicFeaturesAddonImpl;

import javax.inject.Provider;

public final class DynamicFeatureProvider implements Provider<CustomEventFeaturesFactory> {

  public final ApplicationComponent component;

  public DynamicFeatureProvider(ApplicationComponent applicationComponent) {
    this.component = applicationComponent;
  }

  @Override
  public CustomEventFeaturesFactory get() {
    return new DynamicFeaturesAddonImpl();
  }

}
