package com.dalveren.app.ui.chat2.order;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.interactor.GetOrderListInteractor;

import java.util.ArrayList;

/**
 * The order list presenter's bus listeners: a locally loaded order list of the presenter's
 * conversation and shop fills the list, and an order page saved from the server for them loads
 * the list again from the store, asking for the checkouts (the totals) of its orders, as do the
 * checkouts and the users it asked for.
 */
public final class OrderListEventHandler implements EventHandler {
    public final OrderListPresenter presenter;

    public OrderListEventHandler(OrderListPresenter presenter) {
        this.presenter = presenter;
    }

    public final EventListener2 orderListLoadedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            GetOrderListInteractor.OrderListResult result = (GetOrderListInteractor.OrderListResult) event.data;
            OrderSelectCell view = presenter.data;
            if (result == null || view == null || result.getOrderDetails() == null
                    || result.getUserId() != presenter.conversationId || result.getShopId() != presenter.shopId) {
                return;
            }
            presenter.orderList = new ArrayList<OrderDetail>(result.getOrderDetails());
            view.adapter.setItems(presenter.orderList);
            view.adapter.notifyDataSetChanged();
            view.listAdapterHelper.hideLoading();
        }
    };

    public final EventListener2 userOrdersSavedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            if (event.data instanceof Long && (Long) event.data == presenter.conversationId && presenter.data != null) {
                presenter.loadOrdersFromServer(true);
            }
        }
    };

    public final EventListener2 shopOrdersSavedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            if (event.data instanceof Long && (Long) event.data == presenter.shopId && presenter.data != null) {
                presenter.loadOrdersFromServer(true);
            }
        }
    };

    /** The checkouts that the saved orders named arrived: the list is loaded again with the orders' totals. */
    public final EventListener2 checkoutsSavedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            if (presenter.data != null) {
                presenter.loadOrdersFromServer(false);
            }
        }
    };

    /** The users the list asked for (the orders' buyers and sellers) arrived: the list is loaded again with their names. */
    public final EventListener2 usersLoadedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            if (event.data instanceof java.util.List && !((java.util.List<?>) event.data).isEmpty() && presenter.data != null) {
                presenter.loadOrdersFromServer(false);
            }
        }
    };

    @Override
    public void register() {
        EventBus.register("ORDER_LIST_FOR_XX_LOCAL_LOAD", orderListLoadedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ORDER_LIST_FOR_USER_SAVED", userOrdersSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ORDER_LIST_FOR_SHOP_SAVED", shopOrdersSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("GET_USER_INFO_LOAD", usersLoadedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHECKOUT_LIST_SAVED", checkoutsSavedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("ORDER_LIST_FOR_XX_LOCAL_LOAD", orderListLoadedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ORDER_LIST_FOR_USER_SAVED", userOrdersSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ORDER_LIST_FOR_SHOP_SAVED", shopOrdersSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("GET_USER_INFO_LOAD", usersLoadedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHECKOUT_LIST_SAVED", checkoutsSavedListener, EventBus.BusType.NETWORK_BUS);
    }
}
