/*
 * Route that matches the literal path CHAT_PRODUCT_SELECTION with a SimplePathMatcher and opens
 * ProductSelectionActivity through the CommonServiceRoute base class.
 */
package com.dalveren.android.pluginchat.route;

import com.dalveren.android.pluginchat.ui.product.ProductSelectionActivity;
import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class ProductSelectionRoute extends CommonServiceRoute {
    @Override
    public Class<ProductSelectionActivity> getActivityClass() {
        return ProductSelectionActivity.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("CHAT_PRODUCT_SELECTION");
    }
}
