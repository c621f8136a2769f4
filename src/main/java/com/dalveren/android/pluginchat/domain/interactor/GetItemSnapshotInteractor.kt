/*
 * Runs an item snapshot sync through the base interactor and announces a successful sync on the
 * network bus.
 */
package com.dalveren.android.pluginchat.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.dalveren.android.pluginchat.domain.interactor.base.BaseInteractor
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotRepository

class GetItemSnapshotInteractor(
    eventBus: EventBus,
    private val itemSnapshotComponent: ItemSnapshotRepository
): BaseInteractor<GetItemSnapshotInteractor.Data, Result2<Unit>>(eventBus) {
    data class Data(val shopId: Long, val snapshotId: Long): BaseInteractor.BaseInteractorParams(
        "GetItemSnapshotInteractor",
        "GetItemSnapshotInteractor",
        0,
        false
    )
    override fun onExecute(data: Data): Result2<Unit> {
        /**
         * The ids are written as decimal strings because the repository takes strings; for
         * example, shopId 42 becomes "42".
         */
        return itemSnapshotComponent.syncSnapshot("${data.shopId}", "${data.snapshotId}")
    }

    override fun onResult(result: Result2<Unit>) {
        // Only a success posts CPL_ITEM_SNAPSHOT_LOAD, so listeners reload only after a snapshot
        // was stored; an error result posts nothing.
        if (result is Result2.Success<*>) {
            com.ixtefen.android.appkit.eventbus.EventBus.post(
                "CPL_ITEM_SNAPSHOT_LOAD",
                BusEvent(),
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS
            )
        }
    }
}
