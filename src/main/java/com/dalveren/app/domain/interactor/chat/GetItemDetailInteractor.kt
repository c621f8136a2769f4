/*
 * Loads one shop item's details from the server, stores the item and its models in the local
 * database, and returns an ItemDetail built from those stored rows. process does the blocking
 * network call and persistence and wraps the outcome in Result2; onResult then announces success
 * or failure on the app kit network bus. Exceptions and non-success responses become Result2.Error
 * instead of propagating.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus as AppKitEventBus
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.store.ItemDetailStore
import com.dalveren.app.data.store.ModelStore
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.database.orm.bean.DBItemDetail
import com.dalveren.app.database.orm.bean.DBModel
import com.dalveren.app.domain.data.ItemDetailMapper
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.network.http.api.ChatPacketApi
import com.dalveren.app.network.http.data.chat.GetItemDetailRequest
import com.dalveren.app.network.http.data.chat.ShopItemIdV2
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2
import java.sql.SQLException

class GetItemDetailInteractor(
    eventBus: EventBus,
    private val itemApi: ChatPacketApi,
    private val modelStore: ModelStore,
    private val itemStore: ItemDetailStore,
) : BaseInteractor2<GetItemDetailInteractor.GetItemDetailParams, Result2<ItemDetail>>(eventBus) {

    class GetItemDetailParams(val shopId: Long, val itemId: Long) :
        BaseInteractor2.RequestData("GetItemDetailInteractor", "GetItemDetailInteractor", 0, false)

    override fun onResult(result: Result2<ItemDetail>) {
        /**
         * Success carries the ItemDetail under ITEM_DETAIL_LOAD; an error is repackaged as
         * ResponseCommonData with its code and message under ITEM_DETAIL_LOAD_FAIL.
         */
        when (result) {
            is Result2.Success ->
                AppKitEventBus.sendEvent(
                    "ITEM_DETAIL_LOAD",
                    BusEvent(result.data),
                    AppKitEventBus.BusType.NETWORK_BUS,
                )
            is Result2.Error ->
                AppKitEventBus.sendEvent(
                    "ITEM_DETAIL_LOAD_FAIL",
                    BusEvent(ResponseCommonData(result.errorCode, result.errorMsg, null)),
                    AppKitEventBus.BusType.NETWORK_BUS,
                )
        }
    }

    override fun process(data: GetItemDetailParams): Result2<ItemDetail> {
        val params = data
        return try {
            // Shop and item ids are sent as strings inside ShopItemIdV2, and the request flag is
            // always true here.
            val response =
                itemApi
                    .getItemDetail(GetItemDetailRequest(ShopItemIdV2(params.shopId.toString(), params.itemId.toString()), true))
                    .execute()

            val result = response.body()?.data
            val item = result?.item
            // Both a success response and a non-null item are required; a success with no item
            // goes to AppUtils.toError like a failed response.
            if (AppUtils.isSuccessResponse(response) && item != null) {
                val dbItemDetail = DBItemDetail()
                ItemDetailMapper.fillItemDetail(item, dbItemDetail)
                // A failed item save is only logged, so the result is still built from the
                // in-memory row.
                try {
                    itemStore.itemDetailDao.getDao().createOrUpdate(dbItemDetail)
                } catch (e: SQLException) {
                    Logger2.logException(e)
                }

                // save model
                modelStore.deleteModelsByItemId(params.itemId)
                val dbModelList = arrayListOf<DBModel>()
                item.models?.forEach { model ->
                    val dbModel = DBModel()
                    ItemDetailMapper.fillModelDetail(model, dbModel, params.itemId)
                    dbModelList.add(dbModel)
                }
                // Skips the save call when the list is empty.
                if (dbModelList.isNotEmpty()) {
                    modelStore.saveModels(dbModelList)
                }

                val itemDetail =
                    ItemDetail().apply {
                        // The result is built from the mapped DB row and model list rather than
                        // from the raw response item.
                        AppKitTools.fillItemDetail(dbItemDetail, dbModelList.toMutableList(), this)
                    }
                return Result2.Success(itemDetail)
            } else {
                return AppUtils.toError(response)
            }
        } catch (e: Exception) {
            // Any exception, including from the model store calls, becomes Result2.Error, so
            // process does not throw an Exception subclass.
            return Result2.Error(e)
        }
    }
}
