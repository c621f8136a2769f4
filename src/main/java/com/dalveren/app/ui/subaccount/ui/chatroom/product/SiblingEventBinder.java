/*
 * Binds a presenter to the network bus event NOTIFY_SIBLINGS and calls refresh on the presenter's
 * data each time that event arrives. register and unregister must be called as a pair; the UI-side
 * hooks do nothing.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;

public final class SiblingEventBinder implements EventHandler {

  public final ChatProductPresenter presenter;
  /**
   * Held in a field so unregister removes the same listener instance that register added.
   */
  public final EventListener2 notifyListener =
      new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
          // presenter.data must already be set when the event arrives.
          presenter.data.refresh();
        }
      };

  public SiblingEventBinder(ChatProductPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void register() {
    EventBus.register("NOTIFY_SIBLINGS", notifyListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregister() {
    EventBus.unregister("NOTIFY_SIBLINGS", notifyListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void registerUI() {}

  @Override
  public void unregisterUI() {}
}
