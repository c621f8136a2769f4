package com.dalveren.app.ui.order.list.binder;

import android.content.Context;
import android.view.View;

import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.ui.base.ViewRenderer;
import com.dalveren.app.ui.order.views.OrderFooterView;

/**
 * The status row (view type 5) of an order: the summary text of its state. A tap runs the state's
 * detail action, where it has one (an action button of style 2 is none).
 */
public class OrderStatusBinder extends ViewRenderer<OrderFooterView, OrderAction> {

    private boolean showDivider;

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    public int getLayoutId() {
        return 5;
    }

    @Override
    public OrderFooterView createView(Context context, OrderAction data, int viewType) {
        OrderFooterView view = new OrderFooterView(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void bindView(OrderFooterView view, OrderAction data) {
        view.label.setText(data.getSummaryText());
        view.primaryButton.setVisibility(View.GONE);
        view.secondaryButton.setVisibility(View.GONE);
        OrderAction.ActionButton detail = data.createDetailAction();
        view.setOnClickListener(detail.style != 2 ? detail.clickListener : null);
    }
}
