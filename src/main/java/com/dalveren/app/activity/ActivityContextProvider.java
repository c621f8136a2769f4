/*
 * Hands out the ActivityScope stored in the holder. A holder built with no scope, as the
 * one-argument Activity constructor produces for an activity that is not an ActivityScope, makes
 * get throw NullPointerException.
 */
package com.dalveren.app.activity;

import com.dalveren.app.util.ActivityScope;

import java.util.Objects;

import javax.inject.Provider;

public final class ActivityContextProvider implements Provider {
  public final ActivityHolder activityHolder;

  public ActivityContextProvider(ActivityHolder activityHolderParam) {
    this.activityHolder = activityHolderParam;
  }

  @Override
  public Object get() {
    ActivityScope context = activityHolder.context;
    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
