/*
 * Provider that builds a new TabsController on each get call from the provided Activity, cast to
 * BaseActivity2, and a TabListBuilder from its own provider. It implements the raw Provider, so
 * callers receive Object and must cast. The HomeModule is stored but not used by get.
 */
package com.dalveren.app.ui.home;

import android.app.Activity;

import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.home.tabcontroller.TabListBuilder;
import com.dalveren.app.ui.home.tabcontroller.TabsController;

import javax.inject.Provider;

public final class TabControllerComponentProvider implements Provider {
  public final HomeModule module;
  public final Provider<Activity> activityProvider;
  public final Provider<TabListBuilder> tabControllerProvider;

  public TabControllerComponentProvider(
      HomeModule module,
      Provider<Activity> activityProvider,
      Provider<TabListBuilder> tabControllerProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.tabControllerProvider = tabControllerProvider;
  }

  @Override
  public Object get() {
    // The cast throws ClassCastException when the provided activity is not a BaseActivity2;
    // nothing is cached, so two calls give two controllers.
    return new TabsController(
        (BaseActivity2) activityProvider.get(),
        tabControllerProvider.get());
  }
}
