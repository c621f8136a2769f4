/*
 * Code-built version of OrderSelectCell using the AndroidAnnotations view-notifier pattern. create
 * constructs the cell and calls onFinishInflate. That inflates the list layout once and triggers
 * onViewChanged. onViewChanged wires item clicks to the action dialog, attaches the presenter and
 * adapter, and starts the first load.
 */
package com.dalveren.app.ui.chat2.order;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.base.ViewRenderer;
import com.dalveren.app.ui.common.ListLoadMoreFooter;
import com.dalveren.app.util.ItemSelectionHelper;
import com.dalveren.ar.R;

public final class OrderSelectListView extends OrderSelectCell implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    public boolean viewInflated_ = false;
    public final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public OrderSelectListView(Context context, long userId, long shopId) {
        super(context, userId, shopId);
        // registerOnViewChangedListener attaches to whichever notifier is current. Swapping in
        // this view's notifier and then restoring the previous one ties the listener to this view
        // alone.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static OrderSelectCell create(Context context, long sellerId, long buyerId) {
        // Argument order follows the constructor, (context, userId, shopId), so the second
        // argument becomes userId, which is later used as the presenter's conversationId.
        OrderSelectListView instance = new OrderSelectListView(context, sellerId, buyerId);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag ensures the layout is inflated and listeners notified only once, even if
        // onFinishInflate runs again.
        if (!viewInflated_) {
            viewInflated_ = true;
            LinearLayout.inflate(getContext(), R.layout.order_selection_list_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @SuppressWarnings({"unchecked", "hiding"})
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, final View itemView, final int position, long rowId) {
                    ViewRenderer item = (ViewRenderer) adapterView.getAdapter().getItem(position);
                    Object obj = item.tag;
                    // Rows without an OrderDetail tag, such as the divider row, which gets no tag,
                    // open no dialog. Any other row of an order offers the labels menu for that
                    // order.
                    if (obj != null && (obj instanceof OrderDetail)) {
                        final OrderDetail orderDetail = (OrderDetail) obj;
                        AppUtils.showListDialog(getContext(), labels, new OrderSelectDialogListener(OrderSelectListView.this, orderDetail, obj));
                    }
                }
            });
        }
        activityScope.register(presenter);

        // data must be set before the loads below, because loadOrdersFromServer rejects a null
        // data.
        presenter.data = this;
        // onStop is what registers the presenter's bus handler. OrderSelectCell.onDestroy undoes
        // it by calling onStart.
        presenter.onStop();

        adapter = new OrderSelectListAdapter();
        adapter.touchListener = new ItemSelectionHelper(listView);

        // The footer flag in buildRows compares each order's shop against this value.
        adapter.shopId = userInfo.getShopId();
        listAdapterHelper = new ListLoadMoreFooter(listView);
        listAdapterHelper.loadMoreListener = presenter;

        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.emptyView));
        // At most one of the two ids is non-zero for each tab, and that decides whether the
        // presenter pages by conversation or by shop.
        presenter.conversationId = userId;
        presenter.shopId = shopId;
        // Schedules a fetch from the server without conversation sync, then reads the first page
        // at offset 0.
        presenter.loadOrdersFromServer(false);
        presenter.loadNextPage();
    }
}
