package com.dalveren.app.ui.customer.order;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityHolderModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar.ActionBarBuilder;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.customer.CustomerComponent;
import com.dalveren.app.sdk.dagger2.AppUserComponent;
import com.dalveren.app.ui.customer.CustomerComponentImpl;
import com.dalveren.app.util.ValueProvider;

import java.util.Objects;

/**
 * The orders of one customer (route CUSTOMER_ORDERS, opened from My Customers). The extras come
 * from CustomerOrdersRoute; the list is a CustomerOrderView, which takes its component from this
 * activity as a ValueProvider.
 */
public class CustomerOrdersActivity extends BaseActivity2 implements ValueProvider<CustomerComponent> {
    public long userId;
    public long shopId;
    public String recipientName;
    public String title;
    public CustomerComponent customerComponent;

    @Override
    public CustomerComponent get() {
        return this.customerComponent;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        Objects.requireNonNull(userComponent);
        // The user graph (AppUserComponentImpl) is an AppUserComponent.
        CustomerComponentImpl component = new CustomerComponentImpl(new ActivityHolderModule(this), (AppUserComponent) userComponent);
        this.customerComponent = component;
        component.injectCustomerOrderView(this);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The route names a customer, not one order, so no order id is given.
        CustomerOrderView_ view = new CustomerOrderView_(this, 0L, this.userId, this.recipientName);
        // Built in code, so the layout is inflated and wired by hand.
        view.onFinishInflate();
        setContentLayout(view);
    }

    @Override
    public void configureActionBar(ActionBarBuilder abb) {
        abb.setType(1);
        abb.title = this.title;
    }
}
