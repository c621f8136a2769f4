/*
 * Loads a contact through FriendsManager for the contactId set before execution, and publishes it
 * on contactFriendDataLoaded. Nothing is sent when contactId is null or no contact is found.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.util.EventBus
import com.dalveren.app.util.friends.FriendsManager

class GetContactFriendDataInteractor(private val dataEventBus: EventBus) :
    BaseInteractor(dataEventBus) {
    var contactId: Long? = null

    override fun onExecute() {
        contactId
            ?.toLong()
            ?.let { userId ->
                FriendsManager.getContact2(userId)?.let { contact ->
                    dataEventBus.events().contactFriendDataLoaded.data = contact
                    dataEventBus.events().contactFriendDataLoaded.send()
                }
            }
    }

    override fun getName(): String {
        return "GetContactFriendDataInteractor"
    }
}
