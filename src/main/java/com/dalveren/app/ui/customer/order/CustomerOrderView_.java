/*
 * Builds the customer order screen's views. On the first onFinishInflate it inflates
 * customer_orders_layout into itself. onViewChanged then finds the child views, sets click
 * handlers, connects presenter, adapter and load-more footer, and starts loading the order detail.
 * The presenter gets this view before init and onViewAttached, and the presenter and loader
 * receive their ids before execute runs.
 */
package com.dalveren.app.ui.customer.order;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.interactor.OrderDetailLoader;
import com.dalveren.app.tracking.ChatTracking;
import com.dalveren.app.ui.base.ViewRenderer;
import com.dalveren.app.ui.common.ListLoadMoreFooter;
import com.dalveren.app.ui.common.RemarkView;
import com.dalveren.app.util.ItemSelectionHelper;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerOrderView_ extends CustomerOrderView implements HasViews, OnViewChangedListener {

    public boolean alreadyInflated_ = false;

    public final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public CustomerOrderView_(Context context, long orderId, long userId, String source) {
        super(context, orderId, userId, source);
        // The static notifier is swapped for this view's own while registering, then put back, so
        // the registration lands on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // inflate the layout only once
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.customer_orders_layout, this);
            // Runs onViewChanged on this view once the children exist.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avatar = (ImageView) hasViews.internalFindViewById(R.id.avatar);
        username = (TextView) hasViews.internalFindViewById(R.id.username);
        nickname = (TextView) hasViews.internalFindViewById(R.id.nickname);
        divider = (RemarkView) hasViews.internalFindViewById(R.id.divider);
        orderList = (ListView) hasViews.internalFindViewById(R.id.order_list);

        View usernameWrapper = hasViews.internalFindViewById(R.id.user_section);

        {
            if (usernameWrapper != null) {
                usernameWrapper.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the profile of the customer this view was built for, taken from
                        // the userId field.
                        CustomerOrderView_.this.navigator.openUserProfile(userId);
                    }
                });
            }
        }

        {
            if (orderList != null) {
                orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only rows tagged with an OrderDetail navigate; a row with any other tag
                        // does nothing.
                        ViewRenderer item = (ViewRenderer) parent.getAdapter().getItem(position);
                        Object tag = item.tag;
                        if (tag != null && tag instanceof OrderDetail) {
                            OrderDetail detail = (OrderDetail) tag;
                            // The customer's orders are the seller's own sales, so the seller form opens.
                            navigator.openOrderDetail(detail.getShopId(), detail.getOrderId(), true);
                        }
                    }
                });
            }
        }

        // Registration and presenter.view come before init and onViewAttached, so the presenter
        // already holds this view when those run.
        binder.register(presenter);

        presenter.view = this;
        presenter.init();
        presenter.onViewAttached();

        adapter = new OrderDetailAdapter();

        // The layout must provide order_list for these steps.
        orderList.setAdapter(adapter);

        listHelper = new ListLoadMoreFooter(orderList);
        // Load-more requests from the footer go to the presenter.
        listHelper.loadMoreListener = presenter;
        adapter.touchListener = new ItemSelectionHelper(orderList);

        adapter.notifyDataSetChanged();

        // The ids go to the presenter before reset, and the loader copies the presenter's orderId,
        // so both must be set first.
        presenter.orderId = orderId;
        presenter.userId = userId;
        presenter.reset();
        ((CustomerOrderView) presenter.view).loadingHelper.show();
        OrderDetailLoader loader = presenter.orderDetailLoader;
        loader.orderId = presenter.orderId;
        loader.execute();
        // Records a page view each time the views are bound.
        ChatTracking.trackPageView("my_customer_detail_page");
    }
}
