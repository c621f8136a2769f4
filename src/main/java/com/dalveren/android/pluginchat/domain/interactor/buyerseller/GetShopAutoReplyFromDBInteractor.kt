/*
 * Loads a shop's stored auto-reply by id from ShopAutoReplyStore and turns it into a ShopAutoReply
 * view model. queryByShopId runs this through the base interactor. It returns a null autoReply
 * when nothing is stored or when the base call yields null.
 */
package com.dalveren.android.pluginchat.domain.interactor.buyerseller

import com.dalveren.android.pluginchat.data.store.ShopAutoReplyStore
import com.dalveren.android.pluginchat.data.viewmodel.ShopAutoReply
import com.dalveren.android.pluginchat.domain.interactor.base.BaseCoroutineInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runInterruptible

class GetShopAutoReplyFromDBInteractor(
    ioDispatcher: CoroutineDispatcher,
    private val shopAutoReplyStore : ShopAutoReplyStore
): BaseCoroutineInteractor<GetShopAutoReplyFromDBInteractor.GetShopAutoReplyFromDBParams,
    GetShopAutoReplyFromDBInteractor.GetShopAutoReplyFromDBResult>(ioDispatcher) {

    suspend fun queryByShopId(shopId: Long) = super.execute(GetShopAutoReplyFromDBParams(shopId))
        ?: GetShopAutoReplyFromDBResult(null)

    override suspend fun onExecute(params: GetShopAutoReplyFromDBParams): GetShopAutoReplyFromDBResult {
        // The lookup runs inside runInterruptible, so cancelling the coroutine can interrupt it.
        val autoReply = runInterruptible {
            shopAutoReplyStore.getShopAutoReply(params.shopId)
        }
        if (autoReply != null) {
            // Status is matched ignoring case, so "Enabled" or "ENABLED" counts as on, and any
            // other text, empty included, counts as off.
            val isFirstEnabled = autoReply.firstStatus.equals("enabled", true)
            val isSecondEnabled = autoReply.secondStatus.equals("enabled", true)
            // The first reply passes a title and a message, while the second passes only its
            // message.
            return GetShopAutoReplyFromDBResult(ShopAutoReply(isFirstEnabled, autoReply.firstTitle, autoReply.firstMessage,
                isSecondEnabled, autoReply.secondMessage))
        } else {
            return GetShopAutoReplyFromDBResult(null)
        }
    }

    class GetShopAutoReplyFromDBParams(val shopId: Long): Input()
    class GetShopAutoReplyFromDBResult(val autoReply: ShopAutoReply?)
}
