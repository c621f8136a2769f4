/*
 * Matches the path CHAT_MESSAGE_SHORTCUTS_SETTINGS and names MessageShortcutsActivity as its
 * target. Unlike the edit route, this class does not override createIntent, so it copies no
 * payload values itself.
 */
package com.dalveren.android.pluginchat.route;

import com.dalveren.android.pluginchat.ui.setting.messageshortcut.MessageShortcutsActivity;
import com.dalveren.navigator.routing.ActivityRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class MessageShortcutsRoute extends ActivityRoute {
    @Override
    public Class<MessageShortcutsActivity> getActivityClass() {
        return MessageShortcutsActivity.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("CHAT_MESSAGE_SHORTCUTS_SETTINGS");
    }
}
