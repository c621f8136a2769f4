package com.dalveren.app.domain.interactor.newi

import com.dalveren.app.data.store.TimestampStore
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.request.chatP2P.GetPchatListRequest
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/**
 * Asks the server (command 201) for the chats updated since the stored sync time, or, when
 * forceSync is set, for the whole recent list from the start of the first load. Runs only for a
 * logged-in user.
 */
class ProfileSyncInteractor(
    eventBus: EventBus,
    private val timestampStore: TimestampStore,
    private val userInfo: UserInfo
) : BaseInteractor(eventBus) {

    /** Set by callers that need the list again from the start; cleared when the request goes out. */
    @JvmField
    @Volatile
    var forceSync = false

    override fun onExecute() {
        if (!userInfo.isLoggedIn) {
            return
        }
        val since = if (forceSync) {
            timestampStore.updateTimeStartOfFirstLoad.get()
        } else {
            timestampStore.lastSyncTime.get()
        }
        forceSync = false
        GetPchatListRequest().requestRecent(since.toInt(), false, 0L)
    }

    override fun getName(): String = "ProfileSyncInteractor"
}
