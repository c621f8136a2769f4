/*
 * Background task for a status interaction update: it parses a timestamp from the JSON. When that
 * timestamp is strictly newer than the stored interaction timestamp, it zeroes the unread
 * interactions count, stores the timestamp and refreshes the chat count and the status tab badge.
 */
package com.dalveren.friends.status.service.notification.interactor;

import com.google.gson.JsonElement;
import com.dalveren.friends.SDKContactModule;
import com.dalveren.friends.status.service.bean.FriendStatusLastUpdatedTimestamp;
import com.dalveren.friends.status.sp.FriendPreference;
import com.dalveren.sdk.util.GsonUtil;

public final class ReactFriendsStatusInteractionProcessor$process$1 implements Runnable {
    public final JsonElement $json;

    public ReactFriendsStatusInteractionProcessor$process$1(JsonElement json) {
        $json = json;
    }

    @Override
    public final void run() {
        FriendStatusLastUpdatedTimestamp last = GsonUtil.GSON.fromJson($json, FriendStatusLastUpdatedTimestamp.class);
        if (last != null) {
            long timestamp = last.getNewTimestamp();
            // Strictly greater: with 100 stored, an incoming 100 is ignored, unlike the status tab
            // update, which accepts equal timestamps.
            if (timestamp > FriendPreference.Companion.getInstance().getInteractionLastUpdatedTimestamp()) {
                FriendPreference.Companion.getInstance().setUnreadInteractionsCount(0);
                FriendPreference.Companion.getInstance().setInteractionLastUpdatedTimestamp(timestamp);
                SDKContactModule.Companion.getInstance().refreshChatCount();
                SDKContactModule.Companion.getInstance().refreshChatListStatusTabBadge();
            }
        }
    }
}
