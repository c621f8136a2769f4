package com.dalveren.android.pluginchat.dagger.activity;

import android.app.Activity;

import javax.inject.Provider;

/** Hands out the activity of the dependencies. */
public final class ActivityProvider implements Provider<Activity> {
  public final ActivityDependencies dependencies;

  public ActivityProvider(ActivityDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public Activity get() {
    return dependencies.activity;
  }
}
