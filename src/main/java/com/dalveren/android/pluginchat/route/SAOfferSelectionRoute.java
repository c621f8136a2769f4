/*
 * Route that matches the literal path SA_CHAT_OFFER_SELECTION and opens SAOfferListActivity
 * through the CommonServiceRoute base class.
 */
package com.dalveren.android.pluginchat.route;

import com.dalveren.android.pluginchat.ui.subaccount.offer.SAOfferListActivity;
import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class SAOfferSelectionRoute extends CommonServiceRoute {
    @Override
    public Class<SAOfferListActivity> getActivityClass() {
        return SAOfferListActivity.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("SA_CHAT_OFFER_SELECTION");
    }
}
