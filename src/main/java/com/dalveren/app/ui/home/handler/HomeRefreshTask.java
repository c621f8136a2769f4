/*
 * Runnable that, when run, asks the owning handler's home activity to refresh its home view.
 */
package com.dalveren.app.ui.home.handler;

public final class HomeRefreshTask implements Runnable {
  public final TabIconHandler owner;

  public HomeRefreshTask(TabIconHandler owner) {
    this.owner = owner;
  }

  @Override // java.lang.Runnable
  public final void run() {
    this.owner.homeActivity.refreshHomeView();
  }
}
