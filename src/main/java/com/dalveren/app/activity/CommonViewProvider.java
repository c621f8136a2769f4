/*
 * Creates a new LoadingOverlay on the holder's activity each time get is called, and accepts any
 * Activity, not only a BaseActivity2.
 */
package com.dalveren.app.activity;

import com.dalveren.app.ui.common.LoadingOverlay;

import javax.inject.Provider;

public final class CommonViewProvider implements Provider {
  public final ActivityHolder activityHolder;

  public CommonViewProvider(ActivityHolder activityHolderParam) {
    this.activityHolder = activityHolderParam;
  }

  @Override
  public Object get() {
    ActivityHolder holder = activityHolder;
    return new LoadingOverlay(holder.activity);
  }
}
