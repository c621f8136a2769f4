/*
 * Reads contact-status counters and a seen flag for the current session user from two
 * SharedPreferences files, then packs them into a ContactPreference. Nothing is written back.
 */
package com.dalveren.app.sdk.modules

import android.content.SharedPreferences
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.sdk.modules.app.contact.ContactPreference

class ContactPrefProvider {

    val contactModule = ContactModule()

    fun getContactPref(): ContactPreference {
        // Both file names end in the session user id, so user 42 reads chat_badge_store_42 and
        // app_status_42. Absent keys fall back to 0, 0L or false.
        val chatBadgeKeyPref = "chat_badge_store_" + ShopeeApplication.get().appSession.userInfo.userId
        val chatBadgePrefs: SharedPreferences = ShopeeApplication.getPreferences(chatBadgeKeyPref)
        val uiSettingKeyPref = "app_status_" + ShopeeApplication.get().appSession.userInfo.userId
        val uiSettingPrefs: SharedPreferences = ShopeeApplication.getPreferences(uiSettingKeyPref)
        return ContactPreference(
            chatBadgePrefs.getInt("friends_status_unread_status", 0),
            chatBadgePrefs.getInt("friends_status_unread_interactions", 0),
            chatBadgePrefs.getLong("friends_status_last_updated_timestamp", 0L),
            chatBadgePrefs.getLong("friends_status_interaction_last_updated_timestamp", 0L),
            uiSettingPrefs.getBoolean("isStatusChatTabSeen", false)
        )
    }
}
