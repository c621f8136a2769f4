package com.dalveren.app.ui.order;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.ui.base.ViewRenderer;
import com.dalveren.app.ui.order.views.OrderFooterView;

/**
 * The seller's action row (view type 6) of an order: the state's detail action on the main button
 * and its fallback action on the second one. A button of style 2 is no button and stays hidden.
 */
public class OrderActionBinder extends ViewRenderer<OrderFooterView, OrderAction> {

    @Override
    public int getLayoutId() {
        return 6;
    }

    @Override
    public OrderFooterView createView(Context context, OrderAction data, int viewType) {
        OrderFooterView view = new OrderFooterView(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void bindView(OrderFooterView view, OrderAction data) {
        view.label.setVisibility(View.GONE);
        bindButton(view.primaryButton, data.createDetailAction());
        bindButton(view.secondaryButton, data.createFallbackAction());
    }

    private static void bindButton(Button button, OrderAction.ActionButton action) {
        if (action.style == 2) {
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(action.text);
        button.setOnClickListener(action.clickListener);
    }
}
