package com.dalveren.app.react.modules.ui.product;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.web.protocol.AddCartMessage;

/**
 * Hands the add-to-cart results of AddToCartInteractor (network bus) to the page's presenter:
 * ADD_CART_ITEM_SUCCESS carries the AddCartMessage, ADD_CART_ITEM_FAIL a ResponseCommonData. The presenter
 * registers it when its page builds it and unregisters it when the page is destroyed.
 */
public final class AddToCartEventHandler implements EventHandler {

  public final AddToCartPresenter presenter;

  public final EventListener2 successListener = new EventListener2() {
    @Override
    public void onEvent(BusEvent event) {
      if (event != null && event.data instanceof AddCartMessage) {
        presenter.onAddCartResult((AddCartMessage) event.data);
      }
    }
  };

  public final EventListener2 failListener = new EventListener2() {
    @Override
    public void onEvent(BusEvent event) {
      if (event != null && event.data instanceof ResponseCommonData) {
        presenter.handleError((ResponseCommonData) event.data);
      }
    }
  };

  public AddToCartEventHandler(AddToCartPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void register() {
    EventBus.register("ADD_CART_ITEM_SUCCESS", successListener, EventBus.BusType.NETWORK_BUS);
    EventBus.register("ADD_CART_ITEM_FAIL", failListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregister() {
    EventBus.unregister("ADD_CART_ITEM_SUCCESS", successListener, EventBus.BusType.NETWORK_BUS);
    EventBus.unregister("ADD_CART_ITEM_FAIL", failListener, EventBus.BusType.NETWORK_BUS);
  }
}
