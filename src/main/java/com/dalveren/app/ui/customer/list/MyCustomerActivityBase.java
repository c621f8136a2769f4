/*
 * Activity for the "my customers" screen. initComponent builds a CustomerComponent from an
 * activity module and the user component, and get() exposes it. CustomerListView's constructor
 * reads that component through get(), so initComponent must run before onCreateContent builds the
 * MyCustomerListView. The action bar gets a search item that opens the list's search dialog and a
 * chat item whose click is logged.
 */
package com.dalveren.app.ui.customer.list;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityHolderModule;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.sdk.dagger2.AppUserComponent;
import com.dalveren.app.ui.actionbar.ActionBar.ActionBarBuilder;
import com.dalveren.app.ui.actionbar.ActionBar.ActionBarItem;
import com.dalveren.app.ui.actionbar.ChatBoxAction;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.customer.CustomerComponent;
import com.dalveren.app.ui.customer.CustomerComponentImpl;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

public class MyCustomerActivityBase extends BaseActivity2 implements ValueProvider {
    public static final int tabIndex;
    public CustomerComponent customerComponent;
    public CustomerListView customerListView;

    static {
        tabIndex = 0;
    }

    /**
     * Action bar item that opens the search dialog on the current list view. customerListView
     * stays null until onCreateContent has run, so a call before that would throw
     * NullPointerException.
     */
    public class SearchAction extends ActionBarItem {
        public SearchAction() {
            super("ACTIVITY_SEARCH_FRIENDS", R.drawable.com_ixtefen_shopee_ic_search);
        }

        @Override
        public void performAction() {
            MyCustomerActivityBase.this.getCustomerListView().openSearch();
        }
    }

    /**
     * Returns null until initComponent has set the component.
     */
    @Override
    public Object get() {
        return this.customerComponent;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        // A null user component fails here with NullPointerException before any module or
        // component is built.
        Objects.requireNonNull(userComponent);
        ActivityHolderModule activityHolderModule = new ActivityHolderModule(this);
        MediaHelper.checkBuilderRequirement(activityHolderModule, ActivityHolderModule.class);
        MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
        CustomerComponentImpl component = new CustomerComponentImpl(activityHolderModule, (AppUserComponent) userComponent);
        this.customerComponent = component;
        component.injectCustomerListView(this);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // An IllegalStateException is logged to the error logger, not thrown, and the
        // content is still built.
        ShopeeApplication.getInstance().appSession.errorLogger()
                .e(new IllegalStateException("MyCustomerActivity.onCreateContent() was called!"), null);
        MyCustomerListView view = new MyCustomerListView(this);
        // The view is built in code rather than inflated from XML, so onFinishInflate is called by
        // hand to inflate its layout and wire the list before it is shown.
        view.onFinishInflate();
        this.customerListView = view;
        setContentLayout(view);
    }

    public CustomerListView getCustomerListView() {
        return this.customerListView;
    }

    @Override
    public void configureActionBar(ActionBarBuilder abb) {
        abb.setType(1);
        abb.titleRes = R.string.sp_my_customers;
        abb.style = 0;
        abb.items.add(new SearchAction());
        abb.items.add(new ChatBoxAction(this, MyCustomersClickListener.INSTANCE));
    }
}
