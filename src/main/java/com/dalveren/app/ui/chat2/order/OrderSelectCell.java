/*
 * One tab page of the order picker: a list of orders, with each order expanded into several rows.
 * Construction injects dependencies through the host's chat component. The OrderSelectListView
 * subclass then wires the list, the adapter, the load-more footer and the presenter. labels holds
 * the two choices shown when an order is tapped.
 */
package com.dalveren.app.ui.chat2.order;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.domain.data.order.xfactory.OrderStateFactory;
import com.dalveren.app.ui.base.MultiTypeListAdapter;
import com.dalveren.app.ui.base.ViewRenderer;
import com.dalveren.app.ui.chat.ChatActivityComponent;
import com.dalveren.app.ui.common.ListLoadMoreFooter;
import com.dalveren.app.ui.order.OrderActionBinder;
import com.dalveren.app.ui.order.list.binder.OrderDividerBinder;
import com.dalveren.app.ui.order.list.binder.OrderFooterBinder;
import com.dalveren.app.ui.order.list.binder.OrderHeaderBinder;
import com.dalveren.app.ui.order.list.binder.OrderItemBinder;
import com.dalveren.app.ui.order.list.binder.OrderStatusBinder;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.ItemSelectionHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderSelectCell extends TabCell {

    public ListView listView;
    public OrderSelectListAdapter adapter;
    public ListLoadMoreFooter listAdapterHelper;
    /**
     * Shared by every instance and filled once when the class loads. The order of entries must
     * match the position switch in OrderSelectDialogListener: 0 opens the order, 1 sends it.
     */
    public static CharSequence[] labels =new CharSequence[2];

    public Activity activity;
    public final long shopId;
    public final long userId;

    public OrderListPresenter presenter;

    public ActivityScope activityScope;

    public UserInfo userInfo;

    public Navigator dialogHelper;


    static {
        labels[0] = AppKitTools.getString(R.string.sp_view_order);
        labels[1] = AppKitTools.getString(R.string.sp_send_link2);
    }

    /**
     * Maps each OrderDetail to a run of renderer rows: divider, header, item and footer, then a
     * status row and an action row when they apply. One order therefore yields 4 to 6 rows.
     */
    public static class OrderSelectListAdapter extends MultiTypeListAdapter<OrderDetail> {
        public ItemSelectionHelper touchListener;
        public long shopId;

        @Override
        public int getViewTypeLimit() {
            // An upper bound on how many distinct row view types the list may use.
            return 8;
        }

        @Override
        public android.view.View getView(final int position, android.view.View convertView, ViewGroup parent) {
            android.view.View child = super.getView(position, convertView, parent);

            // Recycled views arrive with stale state, so the touch listener and the tag are set
            // again on every call. Position 3, for example, is tagged "TOUCH_3".
            child.setOnTouchListener(touchListener);
            child.setTag("TOUCH_" + position);
            return child;
        }

        @Override
        public List<ViewRenderer> buildRows(List<OrderDetail> data) {
            ArrayList<ViewRenderer> rows = new ArrayList<>();

            for (OrderDetail order : data) {
                // A fresh OrderAction is created for each order. The status and action rows of
                // that order share it, so setting expanded below affects what the action row
                // shows.
                OrderAction action = OrderStateFactory.create(order);

                // add the divider row
                OrderDividerBinder divider = new OrderDividerBinder();
                rows.add(divider);

                // add the header row
                OrderHeaderBinder.OrderHeaderModel headerModel =
                        new OrderHeaderBinder.OrderHeaderModel(order, action);

                OrderHeaderBinder header = new OrderHeaderBinder();
                header.data = headerModel;
                header.tag = order;
                rows.add(header);

                // add the item row
                OrderItemBinder.OrderItemModel itemModel = new OrderItemBinder.OrderItemModel(order);
                OrderItemBinder item = new OrderItemBinder();
                item.data = itemModel;
                item.tag = order;
                rows.add(item);

                // The flag is 1 when the order's shop equals the adapter's shopId, which the list
                // view sets to the current user's shop, and 0 otherwise.
                OrderFooterBinder.OrderFooterModel footerModel =
                        new OrderFooterBinder.OrderFooterModel(order, shopId == order.getShopId() ? 1 : 0);
                // add the footer row
                OrderFooterBinder footer = new OrderFooterBinder();
                footer.data = footerModel;
                footer.tag = order;
                footer.setShowDivider(true);
                rows.add(footer);

                // The status row is added only when the action has summary text; otherwise the
                // footer is the last row before any action row.
                if (action.hasSummaryText()) {
                    OrderStatusBinder status = new OrderStatusBinder();
                    status.data = action;
                    status.tag = order;
                    status.setShowDivider(false);
                    rows.add(status);
                }

                // The action row appears only for selling orders. With no status row above it, the
                // action is expanded so its content is visible.
                if (order.isSelling()) {
                    if (!action.hasSummaryText()) {
                        action.expanded = true;
                    }
                    OrderActionBinder actionRow = new OrderActionBinder();
                    actionRow.data = action;
                    actionRow.tag = order;
                    rows.add(actionRow);
                }
            }
            return rows;
        }
    }

    public OrderSelectCell(Context context, long userId, long groupId) {
        // The context must be a ValueProvider whose get returns a ChatActivityComponent, as
        // OrderSelectBaseActivity provides; any other context fails with ClassCastException.
        super(context);
        this.shopId = groupId;
        this.userId = userId;

        ((ChatActivityComponent) ((ValueProvider) context).get()).inject(this);
    }

    /** The picker ends: its presenter lets go of the bus (onStart drops what onStop registered) and leaves the scope. */
    @Override
    public void onDestroy() {
        presenter.onStart();
        activityScope.unregister(presenter);
    }
}
