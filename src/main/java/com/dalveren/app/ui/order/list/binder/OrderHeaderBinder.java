package com.dalveren.app.ui.order.list.binder;

import android.content.Context;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.ui.base.ViewRenderer;
import com.dalveren.app.ui.order.views.OrderHeaderView;

import java.util.Arrays;

/**
 * An order's first row (view type 1): the other party's avatar and name, the official-shop mark
 * and the status text of the order's state.
 */
public class OrderHeaderBinder extends ViewRenderer<OrderHeaderView, OrderHeaderBinder.OrderHeaderModel> {

    @Override
    public int getLayoutId() {
        return 1;
    }

    @Override
    public OrderHeaderView createView(Context context, OrderHeaderModel data, int viewType) {
        OrderHeaderView view = new OrderHeaderView(context);
        // Built in code, not inflated: its layout comes in onFinishInflate.
        view.onFinishInflate();
        return view;
    }

    @Override
    public void bindView(OrderHeaderView view, OrderHeaderModel data) {
        OrderDetail order = data.order;
        view.setIds(Arrays.asList(order.getOrderId(), order.getCheckoutId()));
        view.setAvatar(order.getPortrait());
        view.setUsername(order.getUsername());
        view.setOfficialShop(order.isOfficialShop());
        view.setStatus(data.action.getStatusText());
    }

    public static class OrderHeaderModel {
        public final OrderDetail order;
        public final OrderAction action;

        public OrderHeaderModel(OrderDetail order, OrderAction action) {
            this.order = order;
            this.action = action;
        }
    }
}
