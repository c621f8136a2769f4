/*
 * Loads one item's detail from the chat item API and stores the item and its models through the
 * product repository and model component. It then turns them into a CplItemDetail for the UI.
 * process returns a Success carrying that detail or an Error. onResult then posts itemDetailLoaded
 * with the detail, or itemDetailError with the error code and message.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.domain.data.ItemSnapshotFactory
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.http.api.ChatPacketApi
import com.dalveren.app.network.http.data.chat.GetItemDetailRequest
import com.dalveren.app.network.http.data.chat.ShopItemIdV2
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.ModelComponent
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.product.db.ItemModelDbModel
import com.dalveren.plugins.chatinterface.product.db.ProductDbItem

class GetItemDetailInteractor2(
    eventBus: EventBus,
    private val itemApi: ChatPacketApi,
    private val itemComponent: ProductRepository,
    private val modelComponent: ModelComponent,
) : BaseInteractor2<RequestData, Any>(eventBus) {
    override fun onResult(result: Any) {
        when (result) {
            is Result2.Success<*> -> {
                val event = ChatEventHub.get().itemDetailLoaded
                // This cast relies on process only returning a Success that carries a
                // CplItemDetail.
                event.data = (result as Result2.Success<CplItemDetail>).data
                event.post()
            }
            is Result2.Error -> {
                val event = ChatEventHub.get().itemDetailError
                event.data = ResponseCommonData(result.errorCode, result.errorMsg, null)
                event.post()
            }
        }
    }

    override fun process(data: RequestData): Any {
        // The cast sits outside the try, so a wrong RequestData type throws instead of becoming an
        // Error.
        data as GetItemDetailParams
        return try {
            val request = GetItemDetailRequest(ShopItemIdV2(data.shopId.toString(), data.itemId.toString()), true)
            val resp = itemApi.getItemDetail(request).execute()
            val item = resp.body()?.data?.item
            // A successful response without an item also counts as failure and is converted by
            // AppUtils.toError.
            if (AppUtils.isSuccessResponse(resp) && item != null) {
                val vmItem = ProductDbItem().also {
                    ItemSnapshotFactory.fillItemRecord(item, it)
                }
                itemComponent.save(listOf(vmItem))
                // Existing models for the requested item id are cleared even when the response has
                // none, so such an item ends up with no stored models. New rows are keyed by the
                // requested itemId, not by an id read from the response.
                modelComponent.deleteModels(data.itemId)
                val vmModels = mutableListOf<ItemModelDbModel>()
                item.models?.forEach { model ->
                    vmModels.add(ItemModelDbModel().also { dbModel -> ItemSnapshotFactory.fillModelRecord(model, dbModel, data.itemId) })
                }
                if (vmModels.isNotEmpty()) {
                    modelComponent.saveModels(vmModels)
                }
                // The detail is built from the same in-memory records that were just saved, not by
                // reading the stores back.
                val models = ArrayList<ItemModelDbModel>().also { it.addAll(vmModels) }
                val detail = CplItemDetail().also { AppKitTools.fillCplItemDetail(vmItem, models, it) }
                Result2.Success(detail)
            } else {
                AppUtils.toError(resp)
            }
        } catch (e: Exception) {
            Logger2.error(e)
            // Any exception, including a network failure, becomes an Error that onResult posts
            // as itemDetailError.
            Result2.Error(e)
        }
    }

    class GetItemDetailParams(val shopId: Long, val itemId: Long) :
            RequestData("GetItemDetailInteractor", "GetItemDetailInteractor", 0, false)
}
