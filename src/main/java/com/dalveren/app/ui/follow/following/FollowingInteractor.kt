package com.dalveren.app.ui.follow.following

import com.dalveren.app.data.store.RecContactStore
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.EventBus

/**
 * The legacy (pre friend SDK) phone contact sync, that login success, the data-point contact
 * collector and the React contact module start (FriendsManager.forceUpdateContacts when the new
 * friend SDK is off). Its callers set requestId and isForceUpdateRelation and call execute(); they
 * say nothing of the sync's steps, and the friend module's PhoneContactHelper that the new path
 * runs is not in the tree, so it has no work of its own yet.
 */
class FollowingInteractor(
    eventBus: EventBus,
    val contactStore: RecContactStore
) : BaseInteractor(eventBus) {

    /** The id of the sync request, that its result events carry. */
    var requestId: String? = null

    /** Whether the sync also refreshes the friend relations of every contact. */
    var isForceUpdateRelation: Boolean = false
}
