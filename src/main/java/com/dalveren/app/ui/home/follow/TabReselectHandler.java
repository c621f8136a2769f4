/*
 * Listens on the UI bus for TAB_RESELECTED while the follow tab's UI is registered, and acts only
 * when the event's index matches the tab's own. The first matching event starts the deferred load
 * instead of scrolling.
 */
package com.dalveren.app.ui.home.follow;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;

public final class TabReselectHandler implements EventHandler {

  public final FollowTabPresenter presenter;

  // Reselecting this tab after it has loaded scrolls the page back to the top
  public final EventListener2 reselectListener = new EventListener2() {
    @Override
    public void onEvent(BusEvent event) {
      // event.data must be an Integer; a null or any other type throws at this cast or unboxing.
      int tabIndex = (Integer) event.data;
      FollowTab followTab = presenter.view;
      if (tabIndex != followTab.tabIndex) return;
      // If loadOnce starts the load now, it returns without scrolling. Otherwise the page was
      // already loading, and the web view goes back to its top.
      if (followTab.loadOnce()) return;

      followTab.webPageView.webView.scrollTo(0, 0);
    }
  };

  public TabReselectHandler(FollowTabPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void register() {

  }

  @Override
  public void unregister() {

  }

  @Override
  public void registerUI() {
    // Subscribing here and unsubscribing the same listener in unregisterUI ties the listener to
    // the tab's show and hide cycle.
    EventBus.subscribe("TAB_RESELECTED", reselectListener, EventBus.BusType.UI_BUS);
  }

  @Override
  public void unregisterUI() {
    com.ixtefen.android.appkit.eventbus.EventBus.unsubscribe("TAB_RESELECTED", reselectListener, EventBus.BusType.UI_BUS);
  }

}
