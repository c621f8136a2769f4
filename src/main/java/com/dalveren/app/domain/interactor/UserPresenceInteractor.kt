package com.dalveren.app.domain.interactor

import java.util.Collections

/**
 * The chat page's following of its partner's online state (ChatConversationPresenter
 * .presenceInteractor). The tree has no presence request: the page learns a partner's last seen
 * time through GetUserLastSeenInteractor. This keeps only the set of users whose presence is
 * followed; unsubscribe drops one when its page goes.
 * Guess: the smallest class the one call (unsubscribe) needs.
 */
class UserPresenceInteractor {
    val subscribedUserIds: MutableSet<Long> = Collections.synchronizedSet(HashSet())

    fun unsubscribe(userId: Long) {
        subscribedUserIds.remove(userId)
    }
}
