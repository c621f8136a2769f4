/*
 * Runs in the background for the chat status tab update: it parses the JSON payload into a
 * timestamp and compares it with the stored status-tab timestamp. When the incoming one is not
 * older, it clears the unread status count and stores the new timestamp. It then asks the contact
 * module to refresh the chat count and the status tab badge.
 */
package com.dalveren.friends.status.service.notification.interactor;

import com.google.gson.JsonElement;
import com.dalveren.friends.SDKContactModule;
import com.dalveren.friends.status.service.bean.FriendStatusLastUpdatedTimestamp;
import com.dalveren.friends.status.sp.FriendPreference;
import com.dalveren.sdk.util.GsonUtil;
import com.dalveren.sz.bizcommon.logger.AppLogger;

public final class ReactChatStatusTabUpdateProcessor$process$1 implements Runnable {
    public final JsonElement $json;

    public ReactChatStatusTabUpdateProcessor$process$1(JsonElement json) {
        $json = json;
    }

    @Override
    public final void run() {
        FriendStatusLastUpdatedTimestamp last = GsonUtil.GSON.fromJson($json, FriendStatusLastUpdatedTimestamp.class);
        // A null parse result, as from a JSON null payload, leaves preferences untouched and
        // triggers no refresh.
        if (last != null) {
            long timestamp = last.getNewTimestamp();
            AppLogger.e("FriendNotifyManager", "ReactChatStatusTabUpdateProcessor process");
            AppLogger.e("FriendNotifyManager", "lastUpdateTime:" + FriendPreference.Companion.getInstance().getLastUpdatedTimestamp());
            // The comparison is inclusive: with 100 stored, an incoming 100 still clears and
            // refreshes, while 99 is ignored; the interaction processor uses a strict comparison
            // instead.
            if (timestamp >= FriendPreference.Companion.getInstance().getLastUpdatedTimestamp()) {
                FriendPreference.Companion.getInstance().setUnreadStatusCount(0);
                FriendPreference.Companion.getInstance().setLastUpdatedTimestamp(timestamp);
                AppLogger.e("FriendNotifyManager", "setUnreadStatusCountPref 0, set lastUpdateTime:" + timestamp);
                // Both refreshes run only after the preference writes, so anything that reads
                // these preferences during the refresh sees the cleared count.
                SDKContactModule.Companion.getInstance().refreshChatCount();
                SDKContactModule.Companion.getInstance().refreshChatListStatusTabBadge();
            }
        }
    }
}
