/*
 * Registers a navigation route: a SimplePathMatcher matches the literal path CHAT_SETTINGS and the
 * route targets ChatSettingActivity. A new matcher is built on every getPathMatcher call.
 */
package com.dalveren.android.pluginchat.route;

import com.dalveren.android.pluginchat.ui.setting.chatSetting.ChatSettingActivity;
import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class ChatSettingRoute extends CommonServiceRoute {
    @Override
    public Class<ChatSettingActivity> getActivityClass() {
        return ChatSettingActivity.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("CHAT_SETTINGS");
    }
}
