/*
 * Pushes the stored `chatCounter` to the friends service and does nothing when it is null. A
 * cached flag chooses between the newer service, called with an `UpdateChatCountRequest`, and the
 * older friends module, which takes the raw value.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.util.EventBus
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateChatCountRequest

/**
 * This interactor is used to update the chat counter
 */

class UpdateChatCounterInteractor(dataEventBus: EventBus) : BaseInteractor(dataEventBus) {

    var chatCounter: Long? = null

    override fun execute() {
        val chatCounter = this.chatCounter ?: return
        val isNewSdk = FriendsManager.isNewFriendSdkEnabledCached()
        if (isNewSdk) {
            val service = FriendsManager.getFriendInfoService()
            // When no service is returned, the safe call skips the update without an error.
            service?.updateChatCounter(
                UpdateChatCountRequest(
                    chatCounter
                )
            )
        } else {
            FriendsManager.getFriendsModule().updateChatCounter(chatCounter)
        }
    }

    override fun getName(): String {
        return "UpdateChatCounterInteractor"
    }
}
