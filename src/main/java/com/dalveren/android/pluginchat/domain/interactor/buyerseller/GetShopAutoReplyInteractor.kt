package com.dalveren.android.pluginchat.domain.interactor.buyerseller

import com.dalveren.android.pluginchat.data.database.bean.ShopAutoReplyEntity
import com.dalveren.android.pluginchat.data.store.ShopAutoReplyStore
import com.dalveren.android.pluginchat.data.viewmodel.ShopAutoReply
import com.dalveren.android.pluginchat.domain.interactor.base.BaseCoroutineInteractor
import com.dalveren.android.pluginchat.network.http.api.ChatApi
import com.dalveren.android.pluginchat.network.http.data.chatsetting.GetShopAutoReplyResponse
import com.dalveren.android.pluginchat.network.http.data.chatsetting.ShopIdRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runInterruptible

/**
 * Fetches the shop's auto reply from the server and keeps it in the store, so the DB interactor
 * sees it next time. The group auto reply fields of a stored row are left as they are.
 */
class GetShopAutoReplyInteractor(
    ioDispatcher: CoroutineDispatcher,
    private val chatApi: ChatApi,
    private val shopAutoReplyStore: ShopAutoReplyStore
) : BaseCoroutineInteractor<GetShopAutoReplyInteractor.GetShopAutoReplyParams,
    GetShopAutoReplyInteractor.GetShopAutoReplyResult>(ioDispatcher) {

    suspend fun fetchByShopId(shopId: Long) = super.execute(GetShopAutoReplyParams(shopId))
        ?: GetShopAutoReplyResult(null)

    override suspend fun onExecute(params: GetShopAutoReplyParams): GetShopAutoReplyResult {
        val response = runInterruptible {
            chatApi.getShopAutoReply(ShopIdRequest(params.shopId.toString())).toResponse()
        }
        val body = response.body as GetShopAutoReplyResponse?
        val data = body?.data
        if (!response.isSuccessful || body == null || !body.isSuccess || data == null) {
            return GetShopAutoReplyResult(null)
        }
        val entity = shopAutoReplyStore.getShopAutoReply(params.shopId) ?: ShopAutoReplyEntity()
        entity.shopId = params.shopId
        entity.secondStatus = data.status
        entity.secondMessage = data.content
        shopAutoReplyStore.saveShopAutoReply(entity)
        return GetShopAutoReplyResult(
            ShopAutoReply(
                entity.firstStatus.equals("enabled", true), entity.firstTitle, entity.firstMessage,
                entity.secondStatus.equals("enabled", true), entity.secondMessage
            )
        )
    }

    class GetShopAutoReplyParams(val shopId: Long) : Input()
    class GetShopAutoReplyResult(val autoReply: ShopAutoReply?)
}
