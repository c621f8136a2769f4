package com.dalveren.android.pluginchat.dagger.activity;

import com.dalveren.android.pluginchat.ui.common.CommonTabPresenter;

import javax.inject.Provider;

/** Creates the loading-overlay helper for the dependencies' activity. */
public final class MessageShortcutHelperProvider implements Provider<CommonTabPresenter> {
  public final ActivityDependencies dependencies;

  public MessageShortcutHelperProvider(ActivityDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public CommonTabPresenter get() {
    return new CommonTabPresenter(dependencies.activity);
  }
}
