/*
 * Route that matches the literal path CHAT_OFFER_SELECTION and opens OfferTabActivity through the
 * CommonServiceRoute base class.
 */
package com.dalveren.android.pluginchat.route;

import com.dalveren.android.pluginchat.ui.offer.OfferTabActivity;
import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class OfferSelectionRoute extends CommonServiceRoute {
    @Override
    public Class<OfferTabActivity> getActivityClass() {
        return OfferTabActivity.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("CHAT_OFFER_SELECTION");
    }
}
