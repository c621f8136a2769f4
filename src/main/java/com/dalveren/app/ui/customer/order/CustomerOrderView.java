/*
 * Shows one customer's order screen: a user header with avatar and names above a list of that
 * customer's orders, where each order becomes several list rows. The constructor stores the order
 * id, user id and source, then injects presenter, navigator and binder from the CustomerComponent
 * that the context supplies. CustomerOrderView_ later binds the views, wires the presenter and
 * starts loading. OrderDetailAdapter turns each OrderDetail into a run of row renderers that carry
 * the detail as their tag, so a tap on any of those rows leads back to its order.
 */
package com.dalveren.app.ui.customer.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.domain.data.order.xfactory.OrderStateFactory;
import com.dalveren.app.ui.base.MultiTypeListAdapter;
import com.dalveren.app.ui.base.ActionCallbacks;
import com.dalveren.app.ui.base.ViewRenderer;
import com.dalveren.app.ui.common.RemarkView;
import com.dalveren.app.ui.common.ListLoadMoreFooter;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.customer.CustomerComponent;
import com.dalveren.app.ui.order.OrderActionBinder;
import com.dalveren.app.ui.order.list.binder.MultiItemBinder;
import com.dalveren.app.ui.order.list.binder.OrderDividerBinder;
import com.dalveren.app.ui.order.list.binder.OrderFooterBinder;
import com.dalveren.app.ui.order.list.binder.OrderHeaderBinder;
import com.dalveren.app.ui.order.list.binder.OrderItemBinder;
import com.dalveren.app.ui.order.list.binder.OrderStatusBinder;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.ItemSelectionHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class CustomerOrderView extends RelativeLayout implements ActionCallbacks {

    /**
     * The customer whose orders are shown; the user section opens this profile, and the presenter
     * receives it as userId when the views are bound.
     */
    public final long userId;
    /**
     * Passed to the presenter, and from there to the detail loader, when the views are bound.
     */
    public final long orderId;
    public final String source;

    public TextView username;
    public TextView nickname;
    public RemarkView divider;
    public ImageView avatar;

    public ListLoadMoreFooter listHelper;
    public LoadingOverlay loadingHelper;

    @Inject
    public CustomerOrderPresenter presenter;
    @Inject
    public Navigator navigator;
    @Inject
    public ActivityScope binder;

    public ListView orderList;
    public OrderDetailAdapter adapter;

    /**
     * The parameters come as orderId then userId, the reverse of the field order, so callers must
     * keep that sequence. The context must implement ValueProvider of CustomerComponent, or the
     * cast below throws ClassCastException. Injection runs here, so the injected fields are
     * already set when view binding uses them.
     */
    public CustomerOrderView(Context context, long orderId, long userId, String source) {
        super(context);
        this.userId = userId;
        this.orderId = orderId;
        this.source = source;
        CustomerComponent component = ((ValueProvider<CustomerComponent>) context).get();
        component.injectCustomerOrderView(this);
    }

    /**
     * loadingHelper has to be assigned before this runs.
     */
    @Override
    public void onShow() {
        loadingHelper.show();
    }

    @Override
    public void onHide() {
        loadingHelper.hide();
    }

    /**
     * Flattens order details into renderer rows for a ListView; every row kind except the divider
     * carries its OrderDetail as tag.
     */
    public static class OrderDetailAdapter extends MultiTypeListAdapter<OrderDetail> {

        @Override
        public List<ViewRenderer> buildRows(List<OrderDetail> orderDetails) {
            final ArrayList<ViewRenderer> viewRenderers = new ArrayList<>();
            int index = 0;

            for (final OrderDetail orderDetail : orderDetails) {
                // One action object per order is shared by the header, status and action rows.
                final OrderAction action = OrderStateFactory.create(orderDetail);

                // put a divider between each order except the first one
                if (index > 0) {
                    viewRenderers.add(new OrderDividerBinder());
                }
                index++;

                final OrderHeaderBinder header = new OrderHeaderBinder();
                header.tag = orderDetail;
                header.data = new OrderHeaderBinder.OrderHeaderModel(orderDetail, action);
                viewRenderers.add(header);

                // add the first item
                final OrderItemBinder item = new OrderItemBinder();
                // The getters read orderDetail on every call instead of copying values, so the row
                // shows whatever the detail holds when it is bound.
                item.data = new OrderItemBinder.OrderItemModel() {
                    @Override
                    public List<Long> getIds() {
                        // The order id comes first, then the checkout id.
                        return Arrays.asList(orderDetail.getOrderId(), orderDetail.getCheckoutId());
                    }

                    @Override
                    public int getBuyCount() {
                        return orderDetail.getFirstBuyCount();
                    }

                    @Override
                    public String getCurrency() {
                        return orderDetail.getCurrency();
                    }

                    @Override
                    public int getFreeReturnRefundPeriod() {
                        return orderDetail.getFreeReturnRefundPeriod();
                    }

                    @Override
                    public long getOrderPrice() {
                        return orderDetail.getFirstOrderPrice();
                    }

                    @Override
                    public boolean isReturn() {
                        return orderDetail.isFirstItemReturn();
                    }

                    @Override
                    public String getImage() {
                        return orderDetail.getFirstItemImage();
                    }

                    @Override
                    public boolean isOffer() {
                        return orderDetail.isAnOffer();
                    }

                    @Override
                    public String getVariantName() {
                        return orderDetail.getFirstItemVariantName();
                    }

                    @Override
                    public boolean hasPromotion() {
                        return orderDetail.firstItemHasPromotion();
                    }

                    @Override
                    public boolean isBundle() {
                        return orderDetail.isBundleItem();
                    }

                    @Override
                    public long getPrice() {
                        // Bundles show the first order price; other items show the first item's
                        // own price.
                        return orderDetail.isBundleItem() ? orderDetail.getFirstOrderPrice() : orderDetail.getFirstItemPrice();
                    }

                    @Override
                    public boolean isGroupBuy() {
                        return orderDetail.isGroupBuyItem();
                    }

                    @Override
                    public String getName() {
                        return orderDetail.getFirstItemName();
                    }

                    @Override
                    public boolean isWholesale() {
                        return orderDetail.isFirstItemWholesale();
                    }
                };
                item.tag = orderDetail;
                viewRenderers.add(item);

                // if there are more items, add the multi item section
                if (orderDetail.getDistinctItemCount() > 1) {
                    final MultiItemBinder multiItemBinder = new MultiItemBinder();
                    multiItemBinder.tag = orderDetail;
                    // Example: four distinct items give a remaining count of three, because the
                    // first already has its own item row.
                    multiItemBinder.data = new MultiItemBinder.MultiItemModel() {
                        @Override
                        public List<Long> getIds() {
                            return Arrays.asList(orderDetail.getOrderId(), orderDetail.getCheckoutId());
                        }

                        @Override
                        public int getRemainingCount() {
                            // excluding first item
                            return orderDetail.getDistinctItemCount() - 1;
                        }
                    };
                    viewRenderers.add(multiItemBinder);
                }

                final OrderFooterBinder footer = new OrderFooterBinder();
                footer.tag = orderDetail;
                footer.data = new OrderFooterBinder.OrderFooterModel(orderDetail, 0);
                viewRenderers.add(footer);

                boolean clickable = true;
                // not clickable if no summary text AND status text does not allow tapping
                if (!action.hasSummaryText()) {
                    // Example: with no summary text and a detail action style of 2, clickable
                    // becomes false and no status row is added; with any other style, or with any
                    // summary text, the row is kept.
                    clickable = action.createDetailAction().style != 2;
                }

                // add the status line if clickable only
                if (clickable) {
                    final OrderStatusBinder statusBinder = new OrderStatusBinder();
                    statusBinder.tag = orderDetail;
                    statusBinder.data = action;
                    viewRenderers.add(statusBinder);
                }

                // if seller only, add action buttons
                if (orderDetail.isSelling()) {
                    final OrderActionBinder actionBinder = new OrderActionBinder();
                    actionBinder.tag = orderDetail;
                    actionBinder.data = action;
                    viewRenderers.add(actionBinder);
                }
            }

            return viewRenderers;
        }

        @Override
        public int getViewTypeLimit() {
            return 7;
        }

        /**
         * Assigned by CustomerOrderView_ after the adapter is created; getView attaches it to
         * every row view.
         */
        public ItemSelectionHelper touchListener;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each returned view, whether new or recycled, gets the listener and a position tag
            // such as TOUCH_4 for row 4; setTag replaces any tag the view had.
            View view = super.getView(position, convertView, parent);

            view.setOnTouchListener(touchListener);
            view.setTag("TOUCH_" + position);

            return view;
        }
    }
}
