/*
 * Route that opens BlockedUserActivity_ for the exact path "BLOCKED_USERS" and leaves intent
 * building to CommonServiceRoute; DeepLinkHelper maps the "blacklistSettings" link name to this
 * path.
 */
package com.dalveren.app.apprl.routes;

import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.app.ui.chat2.block.BlockedUserActivity_;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class BlockedUsersRoute extends CommonServiceRoute {

    @Override
    public Class<BlockedUserActivity_> getActivityClass() {
        return BlockedUserActivity_.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("BLOCKED_USERS");
    }
}
