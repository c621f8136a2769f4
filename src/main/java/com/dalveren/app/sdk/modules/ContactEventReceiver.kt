/*
 * Translates network-bus events about contact syncing into calls on a `ContactSyncManager` and on
 * the `ContactAddListener` callbacks it holds. An `UPDATE_CONTACTS_START` event links a request
 * key to its sub-request ids. Later result events carry either the key itself or one of those
 * sub-ids; the manager resolves the sub-id back to its key and then completes or fails that key's
 * callback. Every listener is stored in a field so that `unregister` can pass the same instance
 * that `register` added. The manager calls `unregister` once it has neither callbacks nor pending
 * ids.
 */
package com.dalveren.app.sdk.modules

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.processors.data.ResponseDetailData
import com.dalveren.app.util.friends.ContactResultInfo
import com.dalveren.app.util.friends.UpdateContactsStartEvent
import com.dalveren.sdk.modules.app.contact.ContactAddListener

/**
 * Listeners mutate the manager's public maps and lists directly, so this class and
 * `ContactSyncManager` share all of that state.
 */
class ContactEventReceiver(val contactManager: ContactSyncManager) : EventHandler {
    /**
     * The payload must be a `ResponseDetailData`, or the cast throws. A null inner result gives a
     * null request id, for which `removeCallback` returns null, and nothing is notified.
     */
    private val interactorErrorListener = EventListener2 { event: BusEvent ->
        val responseDetailData = event.data as ResponseDetailData<*>

        val contactResultInfo2 = responseDetailData.data as ContactResultInfo?
        val listener: ContactAddListener? = contactManager.removeCallback(contactResultInfo2?.requestId)
        listener?.onSyncContactError(responseDetailData.errorMessage)
    }
    private val interactorDoneListener = EventListener2 { event: BusEvent ->
        val c1: ContactResultInfo = event.data as ContactResultInfo
        // The friends refresh runs before the caller's success callback, so the callback sees the
        // updated relations.
        if (c1.isForceUpdateRelation) {
            ShopeeApplication.get().appSession.friendsUtil.update()
        }
        val listener: ContactAddListener? = contactManager.removeCallback(c1.requestId)
        listener?.onSyncContactSuccess()
    }
    private val updateContactsStartListener = EventListener2 { event: BusEvent ->

        val data = event.data as UpdateContactsStartEvent
        // A forced update with sub-ids replaces the whole pending list rather than adding to it.
        if (data.isForceUpdateRelation && !data.subRequestIds.isEmpty()) {
            contactManager.pendingIds.clear()
            contactManager.pendingIds.addAll(data.subRequestIds)
        }
        val key: String? = data.requestId
        // The links are recorded only for a key that has a registered callback. For example, key
        // "A" with sub-ids ["s1","s2"] gives idsByKey A→[s1,s2], plus keyById s1→A and s2→A.
        if (key != null && contactManager.callbacks.containsKey(key)) {
            contactManager.idsByKey.put(key, data.subRequestIds)
            for (id in data.subRequestIds) {
                contactManager.keyById.put(id, key)
            }
        }
    }
    /**
     * Here the request id is a sub-id, so `handleSyncError` fails the parent key's callback.
     */
    private val responseContactErrorListener = EventListener2 { event: BusEvent ->
        val responseDetailData = event.data as ResponseDetailData<*>
        val contactResultInfo2 = responseDetailData.data as ContactResultInfo?
        contactManager.handleSyncError(contactResultInfo2?.requestId, responseDetailData.errorMessage)
    }
    /**
     * The payload is a sub-id string, and a no-friends result counts as success for its parent.
     */
    private val noFriendsListener = EventListener2 { event: BusEvent ->
        contactManager.handleSyncSuccess(event.data as String)
    }
    /**
     * The payload is tried first as a key with its own callback. If no callback is found, it is
     * treated as a sub-id and resolved through `keyById`.
     */
    private val updateFriendsErrorListener = EventListener2 { event: BusEvent ->
        val responseDetailData = event.data as ResponseDetailData<*>
        val str = responseDetailData.data as String?
        val listener: ContactAddListener? = contactManager.removeCallback(str)
        if (listener != null) {
            listener.onSyncContactError(responseDetailData.errorMessage)
        } else {
            contactManager.handleSyncError(str, responseDetailData.errorMessage)
        }
    }
    private val updateFriendsSuccessListener = EventListener2 { event: BusEvent ->
        val key = event.data as String
        val listener: ContactAddListener? = contactManager.removeCallback(key)
        if (listener != null) {
            listener.onSyncContactSuccess()
        } else {
            contactManager.handleSyncSuccess(key)
        }
    }
    private val responseContactSuccessListener = EventListener2 { event: BusEvent ->
        val data: ContactResultInfo = event.data as ContactResultInfo
        contactManager.removePendingId(data.requestId)
    }
    /**
     * This listener also listens to `RESPONSE_CONTACT_ERROR` (see `register`), so a contact error
     * both fails the parent key and clears the pending id.
     */
    private val contactRemovedListener = EventListener2 { event: BusEvent ->
        val responseDetailData = event.data as ResponseDetailData<*>
        val contactResultInfo2 = responseDetailData.data as ContactResultInfo?
        contactManager.removePendingId(contactResultInfo2?.requestId)
    }

    /**
     * Every listener is on `NETWORK_BUS`. `RESPONSE_CONTACT_ERROR` gets two listeners, and each
     * receives the event.
     */
    override fun register() {
        EventBus.register("GET_CONTACT_INTERACTOR_ERROR", this.interactorErrorListener, BusType.NETWORK_BUS)
        EventBus.register("GET_CONTACT_INTERACTOR_DONE", this.interactorDoneListener, BusType.NETWORK_BUS)
        EventBus.register("UPDATE_CONTACTS_START", this.updateContactsStartListener, BusType.NETWORK_BUS)
        EventBus.register("RESPONSE_CONTACT_ERROR", this.responseContactErrorListener, BusType.NETWORK_BUS)
        EventBus.register("RESPONSE_CONTACT_NO_FRIENDS", this.noFriendsListener, BusType.NETWORK_BUS)
        EventBus.register("UPDATE_FRIENDS_ERROR", this.updateFriendsErrorListener, BusType.NETWORK_BUS)
        EventBus.register("UPDATE_FRIENDS_SUCCESS", this.updateFriendsSuccessListener, BusType.NETWORK_BUS)
        EventBus.register("RESPONSE_CONTACT_SUCCESS", this.responseContactSuccessListener, BusType.NETWORK_BUS)
        EventBus.register("RESPONSE_CONTACT_ERROR", this.contactRemovedListener, BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("GET_CONTACT_INTERACTOR_ERROR", this.interactorErrorListener, BusType.NETWORK_BUS)
        EventBus.unregister("GET_CONTACT_INTERACTOR_DONE", this.interactorDoneListener, BusType.NETWORK_BUS)
        EventBus.unregister("UPDATE_CONTACTS_START", this.updateContactsStartListener, BusType.NETWORK_BUS)
        EventBus.unregister("RESPONSE_CONTACT_ERROR", this.responseContactErrorListener, BusType.NETWORK_BUS)
        EventBus.unregister("RESPONSE_CONTACT_NO_FRIENDS", this.noFriendsListener, BusType.NETWORK_BUS)
        EventBus.unregister("UPDATE_FRIENDS_ERROR", this.updateFriendsErrorListener, BusType.NETWORK_BUS)
        EventBus.unregister("UPDATE_FRIENDS_SUCCESS", this.updateFriendsSuccessListener, BusType.NETWORK_BUS)
        EventBus.unregister("RESPONSE_CONTACT_SUCCESS", this.responseContactSuccessListener, BusType.NETWORK_BUS)
        EventBus.unregister("RESPONSE_CONTACT_ERROR", this.contactRemovedListener, BusType.NETWORK_BUS)
    }

    /**
     * No UI-bus listeners exist, so both UI hooks are empty.
     */
    override fun registerUI() {}

    override fun unregisterUI() {}
}
