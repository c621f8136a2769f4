/*
 * Bridges network bus events to a video tab view. Each DISPATCH_RED_DOT_RESPONSE event's data is
 * cast to the red dot status response and handed to the owner's updateRedDot. Only register and
 * unregister act; the UI hooks are empty.
 */
package com.dalveren.app.ui.home.bottom;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.network.http.data.reddot.ShopeeVideoTabRedDotStatusResponse;

public final class RedDotEventListener implements EventHandler {
  public final ShopeeVideoTabItemView owner;
  /**
   * One listener instance is kept so that unregister removes exactly the object that register
   * added.
   */
  public final EventListener2 busListener = new EventListener2() {
    @Override
    public void onEvent(BusEvent busEvent) {
      ShopeeVideoTabRedDotStatusResponse redDotStatus = (ShopeeVideoTabRedDotStatusResponse) busEvent.data;
      owner.updateRedDot(redDotStatus);
    }
  };

  public RedDotEventListener(ShopeeVideoTabItemView owner) {
    this.owner = owner;
  }

  @Override
  public void register() {
    EventBus.register("DISPATCH_RED_DOT_RESPONSE", busListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregister() {
    EventBus.unregister("DISPATCH_RED_DOT_RESPONSE", busListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void registerUI() {
  }

  @Override
  public void unregisterUI() {
  }
}
