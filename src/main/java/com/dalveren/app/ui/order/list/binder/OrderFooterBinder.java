package com.dalveren.app.ui.order.list.binder;

import android.content.Context;
import android.view.View;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.ui.base.ViewRenderer;
import com.dalveren.app.ui.order.views.GuaranteeHelpClickListener;
import com.dalveren.app.ui.order.views.OrderTotalView;

import java.util.Arrays;

/**
 * An order's total row (view type 4): its item count and the total of its checkout, whose
 * guarantee mark opens the guarantee help unless the view says noPopup. The view's context must
 * hand out an OrderItemView2.OrderItemViewComponent.
 */
public class OrderFooterBinder extends ViewRenderer<OrderTotalView, OrderFooterBinder.OrderFooterModel> {

    private boolean showDivider;

    public boolean isShowDivider() {
        return showDivider;
    }

    /** Shows the line under the total. */
    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    public int getLayoutId() {
        return 4;
    }

    @Override
    public OrderTotalView createView(Context context, OrderFooterModel data, int viewType) {
        OrderTotalView view = new OrderTotalView(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void bindView(OrderTotalView view, OrderFooterModel data) {
        OrderDetail order = data.order;
        view.setIds(Arrays.asList(order.getOrderId(), order.getCheckoutId()));
        view.setCount(order.getTotalCount());
        CheckoutItem checkoutItem = order.getCheckoutItem();
        if (checkoutItem != null) {
            view.setTotal(checkoutItem);
            view.totalPriceView.setVisibility(View.VISIBLE);
        } else {
            view.totalPriceView.setVisibility(View.GONE);
        }
        view.totalPriceView.setOnClickListener(view.noPopup ? null : new GuaranteeHelpClickListener(view));
        view.dividerView.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }

    public static class OrderFooterModel {
        public final OrderDetail order;
        /** As the list passes it: 0 from the customer's orders, 1 from the sub-account chat. */
        public final int type;

        public OrderFooterModel(OrderDetail order, int type) {
            this.order = order;
            this.type = type;
        }
    }
}
