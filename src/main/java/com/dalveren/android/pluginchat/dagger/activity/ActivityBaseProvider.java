/*
 * Adapts an ActivityDependencies into a javax.inject Provider, handing back the same stored
 * ItemBinder on every get().
 */
package com.dalveren.android.pluginchat.dagger.activity;

import com.dalveren.android.pluginchat.ui.base.ItemBinder;

import java.util.Objects;

import javax.inject.Provider;

public final class ActivityBaseProvider implements Provider<ItemBinder> {
  public final ActivityDependencies dependencies;

  public ActivityBaseProvider(ActivityDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public ItemBinder get() {
    ItemBinder base = dependencies.base;
    // A null base is accepted at construction; it only fails here, with a NullPointerException on
    // each get().
    Objects.requireNonNull(base, "Cannot return null from a non-@Nullable @Provides method");
    return base;
  }
}
