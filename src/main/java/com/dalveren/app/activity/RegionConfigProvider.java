/*
 * Reads the RegionConfig again on each get from the store that the provider returns.
 */
package com.dalveren.app.activity;

import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.RegionConfigStore;

import java.util.Objects;

import javax.inject.Provider;

public final class RegionConfigProvider implements Provider {
  public final ActivityHolder activityHolder;

  public final Provider<RegionConfigStore> storeProvider;

  public RegionConfigProvider(ActivityHolder activityHolderParam,
      Provider<RegionConfigStore> storeProviderParam) {
    this.activityHolder = activityHolderParam;
    this.storeProvider = storeProviderParam;
  }

  @Override
  public Object get() {
    ActivityHolder holder = activityHolder;
    RegionConfigStore store = storeProvider.get();
    Objects.requireNonNull(holder);
    // A null store throws NullPointerException at this dereference, and a null config throws with
    // the Provides message below; both happen after the holder check passes.
    RegionConfig regionConfig = store.getRegionConfig();
    Objects.requireNonNull(regionConfig, "Cannot return null from a non-@Nullable @Provides method");
    return regionConfig;
  }
}
