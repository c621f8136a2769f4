/*
 * Maps MY_INCOME to MyIncomeActivity_, adds no extras here, and leaves the launch to
 * CommonServiceRoute.
 */
package com.dalveren.app.apprl.routes.shop;

import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.app.ui.income.MyIncomeActivity_;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class MyIncomeRoute extends CommonServiceRoute {

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("MY_INCOME");
    }

    @Override
    public Class<MyIncomeActivity_> getActivityClass() {
        return MyIncomeActivity_.class;
    }
}
