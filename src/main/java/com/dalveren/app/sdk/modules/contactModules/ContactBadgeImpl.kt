/*
 * Backs the friends-module counter store with the chat badge store and the event bus. Counts are
 * read from the badge store, while new counts go out as event-bus posts. Refresh, reset and login
 * checks go to application-session singletons.
 */
package com.dalveren.app.sdk.modules.contactModules

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.facebook.FacebookManager
import com.dalveren.app.util.EventBus
import com.dalveren.app.web.WebRegister
import com.dalveren.friendcommon.external.module.CounterStore

class ContactBadgeImpl(
    private var mBadgeStore: ChatBadgeStore,
    private var mEventBus: EventBus
) : CounterStore {

    override fun getBadgeCount(): Int {
        return mBadgeStore.getUnreadCount()
    }

    override fun refresh() {
        ShopeeApplication.get().appSession.chatBadgeUpdateInteractor.refresh()
    }

    override fun isEnabled(): Boolean {
        return FacebookManager.getInstance().isLoggedIn
    }

    override fun setBadgeCount(count: Int) {
        mEventBus.notifyEvent("CHAT_LIST_STATUS_TAB_RED_DOT_UPDATE", BusEvent(count))
    }

    override fun notifyChanged() {
        // notifyChanged and resetState both just clear the session chat manager.
        ShopeeApplication.get().appSession.chatManager().clear()
    }

    override fun setUnreadCount(count: Int) {
        val badgeEvent = mEventBus.events().badgeEvent
        badgeEvent.data = count
        // Data must be assigned before post, since post sends whatever data the event object holds
        // at that moment.
        badgeEvent.post()
    }

    override fun setStatusCount(unreadStatus: Int) {
        val badgeEvent = mEventBus.events().statusCountEvent
        badgeEvent.data = unreadStatus
        badgeEvent.post()
    }

    override fun resetState() {
        ShopeeApplication.get().appSession.chatManager().clear()
    }

    override fun clearAll() {
        // Notifies web pages of a friend status update with an empty payload. No local count is
        // reset here.
        WebRegister.dispatch("didReceiveFriendStatusUpdate", "")
    }
}
