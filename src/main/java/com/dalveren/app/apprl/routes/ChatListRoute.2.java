package com.dalveren.app.apprl.routes;

import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.app.ui.chat2.ChatListActivity_;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

/**
 * Opens ChatListActivity_ for "CHAT_LIST". Intent building is inherited from CommonServiceRoute.
 */
public final class ChatListRoute extends CommonServiceRoute {
    @Override
    public Class<ChatListActivity_> getActivityClass() {
        return ChatListActivity_.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("CHAT_LIST");
    }
}
