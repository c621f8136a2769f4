/*
 * Route that opens ImageSearchProxyActivity_ for the exact path "IMAGE_SEARCH"; DeepLinkHelper
 * maps the "imageSearch" link name to this path, and no custom intent is built here.
 */
package com.dalveren.app.apprl.routes;

import com.dalveren.app.ui.search.ImageSearchProxyActivity_;
import com.dalveren.navigator.routing.ActivityRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class ImageSearchRoute extends ActivityRoute {

    @Override
    public Class<ImageSearchProxyActivity_> getActivityClass() {
        return ImageSearchProxyActivity_.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("IMAGE_SEARCH");
    }

}
