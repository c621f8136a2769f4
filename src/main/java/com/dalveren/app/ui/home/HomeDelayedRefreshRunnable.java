/*
 * Wraps the held controller's refresh call in a Runnable, so it can be posted or run later.
 */
package com.dalveren.app.ui.home;

/**
 * Each run refreshes every home tab.
 */
public final class HomeDelayedRefreshRunnable implements Runnable {

  public final HomeTabController home;

  public HomeDelayedRefreshRunnable(HomeTabController home) {
    this.home = home;
  }

  @Override
  public final void run() {
    home.refresh();
  }
}
