/*
 * Implements BottomTabListener without adding any methods and only keeps the given
 * HomeTabController.
 */
package com.dalveren.app.ui.home;

import com.dalveren.app.ui.home.native_home.view.bottomtab.BottomTabListener;

public final class HomeBottomTabListener implements BottomTabListener {

  public final HomeTabController home;

  public HomeBottomTabListener(HomeTabController home) {
    this.home = home;
  }
}
