package com.dalveren.app.ui.order.list.binder;

import android.content.Context;

import com.dalveren.app.ui.base.ViewRenderer;
import com.dalveren.app.ui.order.views.OrderViewMoreView;

import java.util.List;

/**
 * The "n more products" row (view type 3) of an order with more than one distinct item.
 */
public class MultiItemBinder extends ViewRenderer<OrderViewMoreView, MultiItemBinder.MultiItemModel> {

    @Override
    public int getLayoutId() {
        return 3;
    }

    @Override
    public OrderViewMoreView createView(Context context, MultiItemModel data, int viewType) {
        OrderViewMoreView view = new OrderViewMoreView(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void bindView(OrderViewMoreView view, MultiItemModel data) {
        view.setIds(data.getIds());
        view.setViewMoreCount(data.getRemainingCount());
    }

    public interface MultiItemModel {
        /** The order id, then the checkout id. */
        List<Long> getIds();

        /** The distinct items not shown in the item row. */
        int getRemainingCount();
    }
}
