package com.dalveren.app.ui.customer;

import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.ui.customer.list.CustomerListView;
import com.dalveren.app.ui.customer.order.CustomerOrderView;
import com.dalveren.app.ui.order.views.OrderItemView2;

/**
 * Injection entry points of the customer screens (My Customers and a customer's orders). Their
 * views take it from the activity, which hands it out as a ValueProvider; CustomerComponentImpl
 * implements it.
 */
public interface CustomerComponent extends ActivityComponent, CustomerListView.CustomerListComponent,
        OrderItemView2.OrderItemViewComponent {
    void injectCustomerOrderView(CustomerOrderView customerOrderView);
}
