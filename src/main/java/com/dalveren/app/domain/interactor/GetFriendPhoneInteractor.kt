/*
 * Fetches a friend's phone number and posts it on the event bus, or posts the error event on any
 * failure. Work proceeds only when at least one of three friends features is on and userId is
 * non-zero. The request carries a JSON body with the current user's id and the target id. A cached
 * flag decides whether it goes through the newer friend info service or the older friends module.
 */
package com.dalveren.app.domain.interactor

import com.google.gson.JsonObject
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.util.ChatRequestUtils
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneRequest

class GetFriendPhoneInteractor(eventBus: EventBus) : BaseInteractor(eventBus) {

    /**
     * Zero means unset: execute then posts the error event without making any network call.
     */
    var userId: Long = 0

    override fun getName(): String {
        return "GetFriendPhoneInteractor"
    }

    override fun execute() {
        val friendManager = FriendsManager
        if (friendManager.isFriendsContactListEnabled2()
            || friendManager.isFriendsStatusEnabled2()
            || friendManager.isFriendsChatBannerEnabled2()
        ) {
            if (userId != 0L) {
                // Falls back to -1 when the user data store holds no user id.
                val fromId = UserDataStore.getInstance().userId().getOr(-1L).toLong()
                val extra = JsonObject().apply {
                    addProperty("from_user_id", fromId)
                    addProperty("to_user_id", userId)
                }
                val extraData = ChatRequestUtils.getFriendInfoRequest(extra)
                try {
                    val request = GetUserPhoneRequest(extraData, userId)
                    // The new-SDK service may be absent. A null service makes response null, which
                    // is handled as an error below.
                    val response = if (friendManager.isNewFriendSdkEnabledCached()) {
                        friendManager.getFriendInfoService()
                            ?.getUserPhoneRemote(request)
                    } else {
                        friendManager.getFriendsModule()
                            .getUserPhoneApi(request)
                    }
                    if (response != null && response.isSuccess) {
                        val event = eventBus.events().friendPhoneSuccess
                        // The success event's data can still be null when the response has no data
                        // or no phone.
                        event.data = response.data?.phone
                        event.post()
                    } else {
                        eventBus.events().friendPhoneError.post()
                    }
                } catch (e: Exception) {
                    "Cannot get friend phone $e".let { msg ->
                        eventBus.events().friendPhoneError.post()
                    }
                }
            } else {
                eventBus.events().friendPhoneError.post()
            }
        } else {
            eventBus.events().friendPhoneError.post()
        }
    }
}
