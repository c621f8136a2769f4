/*
 * Syncs one item snapshot through ItemSnapshotRepository instead of calling the network directly.
 * loadSnapshot posts the ids, process hands them to syncSnapshot as decimal strings, and onResult
 * fires ITEM_SNAPSHOT_LOAD only on a Result2.Success. The event name and the request strings are
 * the same ones GetItemSnapshotInteractor uses, so listeners cannot tell which of the two produced
 * an event.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventDispatcher
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotRepository

class GetItemSnapshotComponentInteractor(eventBus: EventBus,
                                         val itemSnapshotComponent: ItemSnapshotRepository)
    : BaseInteractor2<GetItemSnapshotComponentInteractor.Data, Result2<Unit>>(eventBus) {

    override fun onResult(result: Result2<Unit>) {
        if (result is Result2.Success<*>) {
            EventDispatcher.sendEvent("ITEM_SNAPSHOT_LOAD", BusEvent(), EventDispatcher.BusType.NETWORK_BUS)
        }
    }

    override fun process(params: Data): Result2<Unit> {
        // The Long ids are turned into their decimal strings; for example, 42 becomes "42".
        return itemSnapshotComponent.syncSnapshot(params.shopId.toString(), params.snapshotId.toString())
    }

    fun loadSnapshot(shopId: Long, snapshotId: Long) {
        post2(Data(shopId, snapshotId))
    }

    data class Data(val shopId: Long, val snapshotId: Long) : RequestData("GetItemSnapshotInteractor", "GetItemSnapshotInteractor", 0, false)
}
