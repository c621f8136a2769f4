/*
 * Builds Gson payloads for friends-feature tracking events and sends each one through
 * postTracking, together with one shared AssetJsonLoader over "shopee_friends.json". Each method
 * turns its Boolean inputs into 1/0 flags or a source string and posts them under a fixed event
 * name. The red-dot view event wraps its fields in a one-element viewed_objects array. The click
 * event sends the same fields at the top level.
 */
package com.dalveren.friends.base.track

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.sdk.postTracking
import com.dalveren.sz.bizcommon.AppContext
import com.dalveren.sz.bizcommon.tracking.AssetJsonLoader

object DataTrackHelper {

    private const val FROM_SOURCE = "from_source"
    private const val VIEWED_OBJECTS = "viewed_objects"
    private const val IF_GRANT_PERMISSION = "if_grant_permission"
    private const val IF_CONTACT = "if_contact"
    private const val IF_FB = "if_fb"
    private const val HAS_RED_DOT = "has_red_dot"
    private const val IF_TWO_WAYS_FOLLOW = "if_two_ways_follow"
    private const val RED_DOT_TYPE = "red_dot_type"
    /**
     * These two are public so callers can pass them as the redDotType argument.
     */
    const val RED_DOT_TYPE_NEW_FRIENDS = "new_friends"
    const val RED_DOT_TYPE_OTHER = "other"

    private const val BLOCK_SHOPEE_FRIENDS_POP = "block_shopee_friends_pop"
    private const val SHOPEE_FRIENDS = "shopee_friends"
    private const val SHOPEE_FRIENDS_SETTINGS = "shopee_friends_settings"

    private const val GET_CONTACT_PERMISSION_STATUS = "get_contact_permission_status"
    private const val IF_CONTACT_PERMISSION = "if_contact_permission"

    private const val ENTER_PRIVACY_SETTING_PAGE = "enter_privacy_setting_page"
    private const val SHOPEE_FRIENDS_LIST = "shopee_friends_list"
    private const val PRIVACY_SETTING = "privacy_setting"

    private const val CHAT_CONTACT_LIST_RED_DOT = "chat_contact_list_red_dot"
    private const val CLICK_CHAT_CONTACT_LIST = "click_chat_contact_list"

    /**
     * Built when the object is first used, so AppContext.context must already be set by then.
     */
    private val trackDataProvider = AssetJsonLoader(AppContext.context, "shopee_friends.json")

    fun getTrackDataProvider(): AssetJsonLoader {
        return trackDataProvider
    }

    /**
     * With fromFriends true the source is "shopee_friends"; otherwise it is
     * "shopee_friends_settings".
     */
    fun trackBlockShopeeFriendsPop(fromFriends: Boolean) {
        val container = JsonObject()
        container.addProperty(
            FROM_SOURCE,
            if (fromFriends) SHOPEE_FRIENDS else SHOPEE_FRIENDS_SETTINGS
        )
        postTracking(BLOCK_SHOPEE_FRIENDS_POP, container, trackDataProvider)
    }

    fun chatContactListRedDot(
        ifGrantPermission: Boolean,
        ifContact: Boolean?,
        ifFb: Boolean?,
        hasRedDot: Boolean,
        ifFollow: Boolean,
        redDotType: String
    ) {
        val objectParams = JsonObject().apply {
            addProperty(IF_GRANT_PERMISSION, if (ifGrantPermission) 1 else 0)
            // A null ifContact or ifFb leaves its key out. When present, these are encoded
            // opposite to if_grant_permission: true becomes 0 and false becomes 1.
            ifContact?.let { addProperty(IF_CONTACT, if (it) 0 else 1) }
            ifFb?.let { addProperty(IF_FB, if (it) 0 else 1) }
            addProperty(HAS_RED_DOT, if (hasRedDot) 1 else 0)
            // Also inverted: ifFollow = true is sent as if_two_ways_follow: 0.
            addProperty(IF_TWO_WAYS_FOLLOW, if (ifFollow) 0 else 1)
            addProperty(RED_DOT_TYPE, redDotType)
        }
        // The final shape is {"viewed_objects":[{if_grant_permission, ..., red_dot_type}]}.
        val array = JsonArray().apply {
            add(objectParams)
        }
        val container = JsonObject().apply {
            add(VIEWED_OBJECTS, array)
        }
        postTracking(CHAT_CONTACT_LIST_RED_DOT, container, trackDataProvider)
    }

    fun clickOfChatContactList(
        ifGrantPermission: Boolean,
        ifContact: Boolean?,
        ifFb: Boolean?,
        hasRedDot: Boolean,
        ifFollow: Boolean,
        redDotType: String
    ) {
        // Uses the same fields and encodings as chatContactListRedDot, including the inverted
        // if_contact, if_fb and if_two_ways_follow values, but without the viewed_objects wrapper.
        val container = JsonObject().apply {
            addProperty(IF_GRANT_PERMISSION, if (ifGrantPermission) 1 else 0)
            ifContact?.let { addProperty(IF_CONTACT, if (it) 0 else 1) }
            ifFb?.let { addProperty(IF_FB, if (it) 0 else 1) }
            addProperty(HAS_RED_DOT, if (hasRedDot) 1 else 0)
            addProperty(IF_TWO_WAYS_FOLLOW, if (ifFollow) 0 else 1)
            addProperty(RED_DOT_TYPE, redDotType)
        }
        postTracking(CLICK_CHAT_CONTACT_LIST, container, trackDataProvider)
    }

    /**
     * With fromFriends true the source is "shopee_friends_list"; otherwise it is
     * "privacy_setting".
     */
    fun trackEnterPrivacySettingPage(fromFriends: Boolean) {
        val container = JsonObject()
        container.addProperty(
            FROM_SOURCE,
            if (fromFriends) SHOPEE_FRIENDS_LIST else PRIVACY_SETTING
        )
        postTracking(ENTER_PRIVACY_SETTING_PAGE, container, trackDataProvider)
    }

    fun trackContactPermissionStatus(isGrant: Boolean) {
        val container = JsonObject()
        // Here true is sent as 1, matching if_grant_permission rather than the inverted flags.
        container.addProperty(IF_CONTACT_PERMISSION, if (isGrant) 1 else 0)
        postTracking(GET_CONTACT_PERMISSION_STATUS, container, trackDataProvider)
    }
}
