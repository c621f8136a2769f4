package com.dalveren.android.pluginchat.dagger.activity;

import com.dalveren.android.pluginchat.ui.base.BaseActivity2;
import com.dalveren.android.pluginchat.ui.common.ActionBarView;

import javax.inject.Provider;

/** The action bar view of the dependencies' activity: a chat plug-in screen's own bar, else a new one. */
public final class CommonTabProvider implements Provider<ActionBarView> {
  public final ActivityDependencies dependencies;

  public CommonTabProvider(ActivityDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public ActionBarView get() {
    // The screen's own bar, so that the actions set on it show and their clicks come back.
    if (dependencies.activity instanceof BaseActivity2) {
      return ((BaseActivity2<?>) dependencies.activity).getActionBar();
    }
    return new ActionBarView(dependencies.activity);
  }
}
