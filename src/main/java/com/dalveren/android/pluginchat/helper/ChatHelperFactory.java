package com.dalveren.android.pluginchat.helper;

import android.app.Activity;

import com.dalveren.android.pluginchat.wrapper.NavigatorWrapper;

import javax.inject.Provider;

/** Builds a ChatNavigator from the activity and the navigator wrapper providers. */
public final class ChatHelperFactory implements Provider<ChatNavigator> {
  public final Provider<Activity> activityProvider;
  public final Provider<NavigatorWrapper> wrapperProvider;

  public ChatHelperFactory(Provider<Activity> activityProvider, Provider<NavigatorWrapper> wrapperProvider) {
    this.activityProvider = activityProvider;
    this.wrapperProvider = wrapperProvider;
  }

  @Override
  public ChatNavigator get() {
    return new ChatNavigator(activityProvider.get(), wrapperProvider.get());
  }
}
