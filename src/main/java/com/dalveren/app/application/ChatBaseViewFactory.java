/*
 * Provider that creates a new ActivityLifecycleTracker on each get(); this class does not share
 * one tracker between calls.
 */
package com.dalveren.app.application;

import com.dalveren.app.ui.base.ActivityLifecycleTracker;

import javax.inject.Provider;

public final class ChatBaseViewFactory implements Provider {
  public final ApplicationComponent module;

  public ChatBaseViewFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new ActivityLifecycleTracker();
  }
}
