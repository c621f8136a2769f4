package com.dalveren.android.pluginchat.dagger.activity;

import com.dalveren.sdk.ui.DrawShadowFrameLayout;

import javax.inject.Provider;

/** Creates a shadow frame layout in the dependencies' activity. */
public final class ActivityFactory implements Provider<DrawShadowFrameLayout> {
  public final ActivityDependencies dependencies;

  public ActivityFactory(ActivityDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public DrawShadowFrameLayout get() {
    return new DrawShadowFrameLayout(dependencies.activity);
  }
}
