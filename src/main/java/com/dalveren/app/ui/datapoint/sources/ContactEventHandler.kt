package com.dalveren.app.ui.datapoint.sources

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.network.processors.data.ResponseDetailData
import com.dalveren.app.util.friends.ContactResultInfo

/**
 * Waits on the network bus for the end of a contact upload and reports it to [callback].
 */
class ContactEventHandler(private val callback: ContactListenerCallback) : EventHandler {

    private val doneListener = EventListener2 { event: BusEvent ->
        val info = event.data as ContactResultInfo
        callback.onUploaded(info.batchSize)
    }

    private val errorListener = EventListener2 { event: BusEvent ->
        val data = event.data as ResponseDetailData<*>
        callback.onError(data.errorMessage)
    }

    override fun register() {
        EventBus.register("GET_CONTACT_INTERACTOR_DONE", doneListener, BusType.NETWORK_BUS)
        EventBus.register("GET_CONTACT_INTERACTOR_ERROR", errorListener, BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("GET_CONTACT_INTERACTOR_DONE", doneListener, BusType.NETWORK_BUS)
        EventBus.unregister("GET_CONTACT_INTERACTOR_ERROR", errorListener, BusType.NETWORK_BUS)
    }
}
