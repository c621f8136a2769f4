package com.dalveren.app.ui.home;

/**
 * Each run calls refresh(true) on the home refreshController.
 */
public final class HomeDelayedRefreshRunnable implements Runnable {

  public final HomeTabController home;

  public HomeDelayedRefreshRunnable(HomeTabController home) {
    this.home = home;
  }

  @Override
  public final void run() {
    home.refreshController.refresh(true);
  }
}
