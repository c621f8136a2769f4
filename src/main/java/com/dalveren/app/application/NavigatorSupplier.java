/*
 * Kotlin Function0 that hands back the navigator captured at construction, returning the same
 * object on every invoke.
 */
package com.dalveren.app.application;

import com.dalveren.navigator.ActivityNavigatorHandler;

import kotlin.jvm.functions.Function0;

public final class NavigatorSupplier implements Function0<ActivityNavigatorHandler> {

  public final ActivityNavigatorHandler navigator;

  public NavigatorSupplier(ActivityNavigatorHandler navigator) {
    this.navigator = navigator;
  }

  @Override
  public final ActivityNavigatorHandler invoke() {
    return navigator;
  }
}
