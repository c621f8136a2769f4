/*
 * Concrete customer list view. It inflates the list layout once, and onViewChanged then wires item
 * clicks to navigation, connects the presenter, adapter, empty view and load-more footer, and
 * requests the first page. The injected fields (presenter, adapter, router, listHelper) are set in
 * the super constructor, before onFinishInflate can trigger onViewChanged. The presenter's view is
 * assigned before init, onStart and loadFirstPage, so those calls can reach this view.
 */
package com.dalveren.app.ui.customer.list;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.tracking.ChatTracking;
import com.dalveren.app.ui.common.ListLoadMoreFooter;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.web.protocol.CustomerOrdersData;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.Objects;

public final class MyCustomerListView extends CustomerListView implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating my_customer_layout twice if onFinishInflate is called again.
     */
    public boolean inflated = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public MyCustomerListView(Context context) {
        super(context);
        // Register this view with its own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.my_customer_layout, this);
            this.viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.listView = (ListView) hasViews.internalFindViewById(R.id.customer_list);
        if (this.listView != null) {
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked customer is read from the list's adapter at the clicked
                    // position.
                    UserBriefInfo user = (UserBriefInfo) parent.getAdapter().getItem(position);
                    Navigator navigator = MyCustomerListView.this.router;
                    long userId = user.getUserId();
                    long shopId = user.getShopId();
                    String userName = user.getUserName();
                    // Throws NullPointerException if no router was injected; the router is read at
                    // click time, not when the listener is set.
                    Objects.requireNonNull(navigator);
                    // Opens the customer-orders route with the clicked customer's user id, shop id
                    // and user name.
                    navigator.navigate("n/CUSTOMER_ORDERS", new CustomerOrdersData(userId, shopId, "", userName));
                }
            });
        }
        this.listHelper.register(this.presenter);
        this.presenter.view = this;
        this.presenter.init();
        // its bus listeners: the stored list and the server's pages reach the list through them
        this.presenter.onStart();
        this.listView.setAdapter(this.adapter);
        // The view with id emptyView is shown in place of the list while the adapter has no items.
        this.listView.setEmptyView(findViewById(R.id.emptyView));
        this.listStateHelper = new ListLoadMoreFooter(this.listView);
        // The presenter receives the footer's load-more requests for further pages.
        this.listStateHelper.loadMoreListener = this.presenter;
        this.presenter.loadFirstPage();
        // The loading overlay is hidden right after the first page is requested, not when it
        // arrives.
        this.presenter.loadingOverlay.hide();
        ChatTracking.logImpression("my_customers");
    }
}
