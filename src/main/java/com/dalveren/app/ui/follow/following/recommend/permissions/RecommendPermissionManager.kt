/*
 * Gives permission callbacks such as ContactPermissionCallback a holder for the recommend screen's
 * dependencies and one way to post named events onto the network bus.
 */
package com.dalveren.app.ui.follow.following.recommend.permissions

import com.facebook.CallbackManager
import com.ixtefen.android.appkit.eventbus.BusDispatcher
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.dalveren.addon.permissions.PermissionsService
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.UiEventBus

class RecommendPermissionManager(val loginStore: DataStore,
                                 val permissionProvider: PermissionsService,
                                 uiEventBus: UiEventBus,
                                 private val dataEventBus: EventBus,
                                 val callbackManager: CallbackManager) {

    /**
     * Forwards the event name and the optional payload, which defaults to null, to BusDispatcher
     * on NETWORK_BUS; nothing is returned or awaited.
     */
    fun postNetworkEvent(eventName: String, busEvent: BusEvent? = null) {
        BusDispatcher.post(eventName, busEvent, BusDispatcher.BusType.NETWORK_BUS)
    }
}
