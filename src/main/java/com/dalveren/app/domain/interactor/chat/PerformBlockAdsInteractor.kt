/*
 * Sends a block or unblock request for a user's ads to the chat API. It only reports Success when
 * a follow-up synchronous CheckUserBlockAdsInteractor run for that same user also succeeds, so the
 * locally known block state is refreshed before listeners hear of it. Every failure path returns
 * Failed with the user id and an error code, and onResult fires the result through
 * blockAdsResultEvent.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.BlockAdsRequest
import com.dalveren.app.network.http.data.chat.BlockBroadcastReason
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.util.EventBus

class PerformBlockAdsInteractor(
    dataEventBus: EventBus,
    val chatApi: ChatApi,
    val fetchBlockAdsInteractor: CheckUserBlockAdsInteractor
) : BaseInteractor2<RequestData, PerformBlockAdsInteractor.BlockAdsResult>(dataEventBus) {

    data class Data(
        val userId: Long,
        val blocked: Boolean,
        val broadcastId: String?,
        val reasons: List<BlockBroadcastReason>,
        val blockDuration: Int?,
    ) : RequestData("PerformBlockAdsInteractor", "PerformBlockAdsInteractor", 0, false)
    
    sealed class BlockAdsResult {
        data class Success(val userId: Long) : BlockAdsResult()
        data class Failed(
            val userId: Long,
            val error: ResponseCommonData
        ) : BlockAdsResult()
    }

    override fun onResult(result: BlockAdsResult) {
        val event = eventBus.events().blockAdsResultEvent
        // The result must be stored on the event before fire, since listeners read it from
        // event.data.
        event.data = result
        event.fire()
    }

    override fun process(data: RequestData): BlockAdsResult {
        // The cast is outside the try, so a wrong request type throws rather than producing
        // Failed.
        val blockAdsData = data as Data
        return try {
            val response = chatApi.blockAds(
                BlockAdsRequest(
                    blockAdsData.userId,
                    blockAdsData.blocked,
                    blockAdsData.broadcastId,
                    blockAdsData.reasons,
                    blockAdsData.blockDuration
                )
            ).execute()

            if (response.isSuccessful && response.body()?.isSuccess() == true) {
                val fetchBlockAdsData = fetchBlockAdsInteractor.executeSync(CheckUserBlockAdsInteractor.CheckUserBlockAdsData(listOf(blockAdsData.userId)))
                // The safe cast and the == true comparison turn a null, a different result type,
                // or an unsuccessful check into Failed.
                if ((fetchBlockAdsData as? CheckUserBlockAdsInteractor.CheckUserBlockAdsResult)?.success == true) {
                    BlockAdsResult.Success(blockAdsData.userId)
                } else {
                    BlockAdsResult.Failed(
                        blockAdsData.userId,
                        ResponseCommonData(-1, null, null)
                    )
                }
            } else {
                // Uses the server's error code when a body exists, otherwise -1.
                BlockAdsResult.Failed(blockAdsData.userId, ResponseCommonData(response.body()?.errorCode ?: -1, null, null))
            }
        } catch (e: Throwable) {
            BlockAdsResult.Failed(blockAdsData.userId, ResponseCommonData(-1, null, null))
        }
    }
}
