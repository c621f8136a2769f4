package com.dalveren.android.pluginchat.dagger.activity;

import com.dalveren.android.pluginchat.ui.common.ActionBarView;

import javax.inject.Provider;

/** Creates the action bar view for the dependencies' activity. */
public final class CommonTabProvider implements Provider<ActionBarView> {
  public final ActivityDependencies dependencies;

  public CommonTabProvider(ActivityDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public ActionBarView get() {
    return new ActionBarView(dependencies.activity);
  }
}
