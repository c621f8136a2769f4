/*
 * Fetches one item snapshot from the server and writes it into two local tables: the item row
 * through ItemDetailStore and its model rows through ModelStore. process does the call and the
 * writes, and onResult fires ITEM_SNAPSHOT_LOAD on Success. Database errors are logged and do not
 * turn a successful response into Failure.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventDispatcher
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.j256.ormlite.dao.Dao
import com.dalveren.app.data.store.ItemDetailStore
import com.dalveren.app.data.store.ModelStore
import com.dalveren.app.database.orm.bean.DBItemSnapShot
import com.dalveren.app.database.orm.bean.DBModelSnapshot
import com.dalveren.app.database.orm.dao.ModelSnapshotBatchTask
import com.dalveren.app.domain.data.ItemSnapshotFactory
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.http.api.ChatPacketApi
import com.dalveren.app.network.http.data.chat.GetItemSnapshotRequest
import com.dalveren.app.network.http.data.chat.GetItemSnapshotResponse
import com.dalveren.app.util.EventBus
import java.sql.SQLException

class GetItemSnapshotInteractor(eventBus: EventBus,
                                val itemApi: ChatPacketApi,
                                val itemStore: ItemDetailStore,
                                val modelStore: ModelStore)
    : BaseInteractor2<GetItemSnapshotInteractor.Data, GetItemSnapshotInteractor.GetItemSnapshotResult>(eventBus) {

    override fun onResult(result: GetItemSnapshotResult) {
        when (result) {
            GetItemSnapshotResult.Success -> {
                EventDispatcher.sendEvent("ITEM_SNAPSHOT_LOAD", BusEvent(), EventDispatcher.BusType.NETWORK_BUS)
            }
            // A failure fires no event.
            GetItemSnapshotResult.Failure -> {
            }
        }
    }

    override fun process(data: Data): GetItemSnapshotResult {
        try {

            val call = itemApi.getItemSnapshot(GetItemSnapshotRequest(data.shopId.toString(), data.snapshotId.toString()))
            val response = call.execute()

            val body = response.body() as? GetItemSnapshotResponse
            // The response needs an HTTP success, a body of the expected type and a body-level
            // success. Anything else is Failure.
            if (response.isSuccessful && body != null && body.isSuccess()) {
                // A successful body with null data writes nothing but still returns Success.
                body.data?.let { it ->
                    // error code 4: only the shop and item ids are stored
                    val dbSnapShot = if (body.errorCode == 4) {
                        // A missing item gives a placeholder with both ids set to 0.
                        DBItemSnapShot.createPlaceholder(it.item?.shopid ?: 0L, it.item?.itemid ?: 0L)
                    } else {
                        ItemSnapshotFactory.convertItemToSnapShot(it.item, it.snapshotId)
                    }
                    val itemSnapshotDao = itemStore.itemSnapshotDao
                    try {
                        // A failed item write is logged, and the model rows are still written
                        // afterwards.
                        itemSnapshotDao.dao.createOrUpdate(dbSnapShot)
                    } catch (e: SQLException) {
                        Logger2.d(e)
                    }

                    // A null model list gives an empty batch, so no model rows are written.
                    val models = it.modelList ?: emptyList()
                    val dbModelList = models.map { model ->

                        val currency = if (model.currency == null) "" else model.currency
                        val modelName = if (model.name == null) "" else model.name

                        val dbModelSnapShot = DBModelSnapshot()
                        dbModelSnapShot.setCurrency(currency)
                        dbModelSnapShot.setItemId(AppKitTools.longOrZero(model.itemid))
                        dbModelSnapShot.setModelId(AppKitTools.longOrZero(model.modelid))
                        dbModelSnapShot.setName(modelName)
                        dbModelSnapShot.setPrice(AppKitTools.longOrZero(model.price))
                        dbModelSnapShot.setStock(AppKitTools.intOrZero(model.stock))
                        dbModelSnapShot.setPriceBeforeDiscount(AppKitTools.longOrZero(model.priceBeforeDiscount))
                        dbModelSnapShot.setExtInfo(AppKitTools.orEmpty(model.extinfo))
                        dbModelSnapShot
                    }

                    val modelSnapshotDao = modelStore.modelSnapshotDao
                    try {
                        val dao: Dao<DBModelSnapshot, Long> = modelSnapshotDao.dao
                        // All model rows are handed to callBatchTasks together as a single
                        // ModelSnapshotBatchTask. An exception there is logged and the item row
                        // stays written.
                        dao.callBatchTasks(ModelSnapshotBatchTask(modelSnapshotDao, dbModelList, dao))
                    } catch (e: Exception) {
                        Logger2.d(e)
                    }
                }
                // Success is returned even when one or both database writes failed.
                return GetItemSnapshotResult.Success
            } else {
                return GetItemSnapshotResult.Failure
            }
        } catch (e: Exception) {
            Logger2.d(e)
            return GetItemSnapshotResult.Failure
        }
    }

    /**
     * The shop and snapshot ids are sent to the server as decimal strings.
     */
    data class Data(val shopId: Long, val snapshotId: Long) : RequestData("GetItemSnapshotInteractor", "GetItemSnapshotInteractor", 0, false)

    sealed class GetItemSnapshotResult {
        object Success : GetItemSnapshotResult()
        object Failure : GetItemSnapshotResult()
    }
}
