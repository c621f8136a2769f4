/*
 * Creates a new Navigator on the holder's activity for each get; ActivityComponentImpl wraps this
 * provider in DoubleCheck, so that component keeps only one Navigator.
 */
package com.dalveren.app.activity;

import com.dalveren.app.util.Navigator;

import javax.inject.Provider;

public final class MainAppProvider implements Provider {
  public final ActivityHolder activityHolder;

  public MainAppProvider(ActivityHolder activityHolderParam) {
    this.activityHolder = activityHolderParam;
  }

  @Override
  public Object get() {
    ActivityHolder holder = activityHolder;
    return new Navigator(holder.activity);
  }
}
