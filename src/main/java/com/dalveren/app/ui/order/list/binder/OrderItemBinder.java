package com.dalveren.app.ui.order.list.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.helper.CurrencyFormatter;
import com.dalveren.app.ui.base.ViewRenderer;
import com.dalveren.app.ui.order.views.OrderProductItemView;
import com.dalveren.app.util.ImageLoadHelper2;

import java.util.Arrays;
import java.util.List;

/**
 * The product row (view type 2) of an order: its first item's image, name, variation, price and
 * quantity, the bundle price of a bundle and the free return period where there is one.
 */
public class OrderItemBinder extends ViewRenderer<OrderProductItemView, OrderItemBinder.OrderItemModel> {

    @Override
    public int getLayoutId() {
        return 2;
    }

    @Override
    public OrderProductItemView createView(Context context, OrderItemModel data, int viewType) {
        OrderProductItemView view = new OrderProductItemView(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void bindView(OrderProductItemView view, OrderItemModel data) {
        ImageLoadHelper2 imageLoadHelper = new ImageLoadHelper2(view.getContext());
        imageLoadHelper.imageKey = data.getImage();
        imageLoadHelper.loadImage(view.productImage);
        view.productTitle.setText(data.getName());
        String variantName = data.getVariantName();
        view.productVariation.setText(variantName);
        view.productVariation.setVisibility(TextUtils.isEmpty(variantName) ? View.GONE : View.VISIBLE);
        view.productPrice.setText(CurrencyFormatter.formatLong(data.getPrice(), data.getCurrency(), true));
        view.productQuantity.setText("x" + data.getBuyCount());
        view.bundleSection.setVisibility(data.isBundle() ? View.VISIBLE : View.GONE);
        view.bundlePrice.setText(CurrencyFormatter.formatLong(data.getOrderPrice(), data.getCurrency(), true));
        view.returnRefund15days.setVisibility(data.getFreeReturnRefundPeriod() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The first item of an order. Each getter reads the order when called; a subclass made without
     * an order overrides them all.
     */
    public static class OrderItemModel {
        public final OrderDetail order;

        public OrderItemModel() {
            this(null);
        }

        public OrderItemModel(OrderDetail order) {
            this.order = order;
        }

        /** The order id, then the checkout id. */
        public List<Long> getIds() {
            return Arrays.asList(order.getOrderId(), order.getCheckoutId());
        }

        public int getBuyCount() {
            return order.getFirstBuyCount();
        }

        public String getCurrency() {
            return order.getCurrency();
        }

        public int getFreeReturnRefundPeriod() {
            return order.getFreeReturnRefundPeriod();
        }

        public long getOrderPrice() {
            return order.getFirstOrderPrice();
        }

        public boolean isReturn() {
            return order.isFirstItemReturn();
        }

        public String getImage() {
            return order.getFirstItemImage();
        }

        public boolean isOffer() {
            return order.isAnOffer();
        }

        public String getVariantName() {
            return order.getFirstItemVariantName();
        }

        public boolean hasPromotion() {
            return order.firstItemHasPromotion();
        }

        public boolean isBundle() {
            return order.isBundleItem();
        }

        /** Bundles show the first order price instead of the first item price. */
        public long getPrice() {
            return order.isBundleItem() ? order.getFirstOrderPrice() : order.getFirstItemPrice();
        }

        public boolean isGroupBuy() {
            return order.isGroupBuyItem();
        }

        public String getName() {
            return order.getFirstItemName();
        }

        public boolean isWholesale() {
            return order.isFirstItemWholesale();
        }
    }
}
