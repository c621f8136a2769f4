/*
 * Holds the state of in-flight contact sync requests: caller callbacks by request key, key↔sub-id
 * links and pending ids. `ContactEventReceiver` fills and reads this state from bus events. The
 * receiver registers when this object is constructed and unregisters once both callbacks and
 * pending ids are empty.
 */
package com.dalveren.app.sdk.modules

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.sdk.modules.app.contact.ContactAddListener

class ContactSyncManager {
    val pendingIds: MutableList<String> = ArrayList()
    val callbacks: MutableMap<String, ContactAddListener> = HashMap()

    val idsByKey: MutableMap<String, List<String>> = HashMap()

    val keyById: MutableMap<String, String> = HashMap()

    val busReceiver: EventHandler = ContactEventReceiver(this)

    init {
        busReceiver.register()
    }

    /**
     * A null id or an empty list is a no-op. For pending [s1,s2], removing s1 changes nothing
     * else; removing s2 empties the list and triggers a friends refresh.
     */
    fun removePendingId(id: String?) {
        if (id == null) return
        if (pendingIds.isEmpty()) {
            return
        }
        pendingIds.remove(id)
        if (pendingIds.isEmpty()) {
            ShopeeApplication.get().appSession.friendsUtil.update()
        }
        unregisterIfIdle()
    }

    /**
     * A failing sub-id fails its parent and drops every sibling's link, so later sibling events
     * find no key.
     */
    fun handleSyncError(id: String?, msg: String?) {
        val str: String? = keyById.remove(id)
        if (str != null) {
            val listener: ContactAddListener? = removeCallback(str)
            listener?.onSyncContactError(msg)
            val list: List<String>? = idsByKey.remove(str)
            if (list != null) {
                for (subId in list) {
                    keyById.remove(subId)
                }
            }
        }
    }

    /**
     * The first successful sub-id completes the parent callback at once. Its siblings keep their
     * `keyById` entries, and their later results find no callback.
     */
    fun handleSyncSuccess(id: String?) {
        val str: String? = keyById.remove(id)
        if (str != null) {
            val list: List<String>? = idsByKey[str]
            if (list != null) {
                (list as MutableCollection<String>).remove(id)
                val listener: ContactAddListener? = removeCallback(str)
                listener?.onSyncContactSuccess()
            }
        }
    }

    fun removeCallback(key: String?): ContactAddListener? {
        if (key == null) return null
        val listener: ContactAddListener? = callbacks.remove(key)
        unregisterIfIdle()
        return listener
    }

    fun unregisterIfIdle() {
        if (callbacks.isEmpty() && pendingIds.isEmpty()) {
            busReceiver.unregister()
        }
    }
}
