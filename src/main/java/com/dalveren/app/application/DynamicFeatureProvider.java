package com.dalveren.app.application;

import com.dalveren.addon.dynamicfeatures.impl.DynamicFeaturesAddonImpl;

import javax.inject.Provider;

public final class DynamicFeatureProvider implements Provider<DynamicFeaturesAddonImpl> {

  public final ApplicationComponent component;

  public DynamicFeatureProvider(ApplicationComponent applicationComponent) {
    this.component = applicationComponent;
  }

  @Override
  public DynamicFeaturesAddonImpl get() {
    // Each call returns a new addon, and nothing from the component is passed in.
    return new DynamicFeaturesAddonImpl();
  }

}
