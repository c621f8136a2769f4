package com.dalveren.app.ui.customer.order;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.interactor.OrderDetailLoader;
import com.dalveren.app.domain.interactor.PriceUpdateInteractor;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.ui.common.ListLoadMoreFooter;
import com.dalveren.app.ui.order.OrderDetailActions;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.UiEventBus;

import java.util.List;

/**
 * The customer order view's presenter (its view is {@link #view}): the loader's orders of the
 * customer {@link #userId} fill the list, loaded again when the buyers it asked for arrive. All stored orders come in one load, so there is no
 * further page.
 */
public class CustomerOrderPresenter extends ScreenPresenter<CustomerOrderView>
        implements ListLoadMoreFooter.OnLoadMoreListener {
    public final EventBus eventBus;
    public final UiEventBus uiEventBus;
    public final OrderDetailActions orderDetailActions;
    public final PriceUpdateInteractor priceUpdateInteractor;
    public final OrderDetailLoader orderDetailLoader;

    public CustomerOrderView view;
    public long orderId;
    public long userId;

    public final EventListener2 ordersLoadedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            final Pair<Long, List<OrderDetail>> result = (Pair<Long, List<OrderDetail>>) event.data;
            if (view == null || result == null || result.first != userId) {
                return;
            }
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.adapter.setItems(result.second);
                    view.adapter.notifyDataSetChanged();
                    view.listHelper.hideFooter();
                    view.loadingHelper.hide();
                }
            });
        }
    };

    /** The buyers the loader asked for arrived: the orders are loaded again with their names. */
    public final EventListener2 usersLoadedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            if (view != null && event.data instanceof List && !((List<?>) event.data).isEmpty()) {
                orderDetailLoader.execute();
            }
        }
    };

    public CustomerOrderPresenter(EventBus eventBus, UiEventBus uiEventBus, OrderDetailActions orderDetailActions,
                                  PriceUpdateInteractor priceUpdateInteractor, OrderDetailLoader orderDetailLoader) {
        this.eventBus = eventBus;
        this.uiEventBus = uiEventBus;
        this.orderDetailActions = orderDetailActions;
        this.priceUpdateInteractor = priceUpdateInteractor;
        this.orderDetailLoader = orderDetailLoader;
    }

    public void init() {
        data = view;
    }

    @Override
    public void onStart() {
        com.ixtefen.android.appkit.eventbus.EventBus.unregister("CUSTOMER_ORDER_DETAIL_LOAD", ordersLoadedListener,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        com.ixtefen.android.appkit.eventbus.EventBus.unregister("GET_USER_INFO_LOAD", usersLoadedListener,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }

    /** Registers the loader's answer, as the tree's presenters do once their view hands itself in (onViewAttached). */
    @Override
    public void onStop() {
        com.ixtefen.android.appkit.eventbus.EventBus.register("CUSTOMER_ORDER_DETAIL_LOAD", ordersLoadedListener,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        com.ixtefen.android.appkit.eventbus.EventBus.register("GET_USER_INFO_LOAD", usersLoadedListener,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }

    /** Starts over for the customer now set: the list is emptied and the loader aimed at them. */
    public void reset() {
        orderDetailLoader.userId = userId;
        orderDetailLoader.orderId = orderId;
        if (view != null && view.adapter != null) {
            view.adapter.setItems(new java.util.ArrayList<OrderDetail>());
            view.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore(int totalCount) {
        view.listHelper.hideFooter();
    }
}
