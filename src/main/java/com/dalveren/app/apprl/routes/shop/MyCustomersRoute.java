/*
 * Maps MY_CUSTOMERS to MyCustomerActivity_; CommonServiceRoute does the rest of the navigation,
 * and nothing from the query is read here.
 */
package com.dalveren.app.apprl.routes.shop;

import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.app.ui.customer.list.MyCustomerActivity_;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class MyCustomersRoute extends CommonServiceRoute {

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("MY_CUSTOMERS");
    }

    @Override
    public Class<MyCustomerActivity_> getActivityClass() {
        return MyCustomerActivity_.class;
    }
}
