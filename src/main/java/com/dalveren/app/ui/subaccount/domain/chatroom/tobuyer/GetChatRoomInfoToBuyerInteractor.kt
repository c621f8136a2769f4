/*
 * Supplies the header info of a buyer chat room, such as shop, peer user and conversation status,
 * by posting it on the event bus. For a latest fetch, process first delivers the copy already
 * stored locally. For both latest and history fetches, it then syncs the conversation and delivers
 * the refreshed copy. Every delivery raises emitCount on the shared params object, and each
 * delivered result is posted from onResult. Any other fetch type delivers nothing.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore
import com.dalveren.app.ui.subaccount.domain.data.ChatFetchType
import com.dalveren.app.util.EventBus

/**
 * Get each chat room info through ui chat params <p>
 * Params: conversationId, fetchType, presenterId, emitCount
 */
class GetChatRoomInfoToBuyerInteractor(eventBus: EventBus, private val convInfoStore: ConversationInfoStore) : BaseCallbackInteractor<BaseCallbackInteractor.RequestData, GetChatRoomInfoToBuyerInteractor.GetChatRoomInfoResult>(eventBus) {

    /**
     * Each delivered result is set as the data of roomInfoPayload and then posted, so a latest
     * fetch can post twice.
     */
    override fun onResult(result: GetChatRoomInfoResult) {
        result as GetChatRoomInfoResult
        eventBus.events().roomInfoPayload.apply {
            data = result
        }.post()
    }

    override fun process(data: RequestData, emitter: ResultCallback<GetChatRoomInfoResult>) {
        data as GetChatRoomInfoParams

        // Step-1: emit the locally stored info first
        var chatInfo: BuyerConversationInfo? = null
        // Only a latest fetch shows cached info before syncing; a history fetch waits for the
        // sync.
        when (data.fetchType) {
            is ChatFetchType.ChatFetchTypeLatest -> {
                chatInfo = getRoomInfo(data)
                chatInfo?.let {
                    emitRoomInfo(emitter, data, it)
                }
            }
            else -> {}
        }
        when (data.fetchType) {
            is ChatFetchType.ChatFetchTypeHistory,
            is ChatFetchType.ChatFetchTypeLatest -> {
                // The store is synced before it is read again; if no row exists afterwards,
                // nothing is emitted for this step.
                convInfoStore.syncBuyerConvInfos(listOf(data.conversationId))
                chatInfo = getRoomInfo(data)
                chatInfo?.let {
                    emitRoomInfo(emitter, data, it)
                }
            }
            else -> {}
        }
    }

    /**
     * emitCount is kept on the params object, so a latest fetch with stored rows before and after
     * the sync emits counts 1 and then 2, while a history fetch emits 1.
     */
    private fun emitRoomInfo(emitter: ResultCallback<GetChatRoomInfoResult>, data: GetChatRoomInfoParams, chatInfo: BuyerConversationInfo) {
        data.apply {
            emitCount += 1
            emitter.deliver(GetChatRoomInfoResult(
                presenterId = this.presenterId,
                shopUserId = chatInfo.sellerUserId,
                shopId = chatInfo.shopId,
                shopName = chatInfo.shopName,
                shopRegion = chatInfo.region,
                convStatus = chatInfo.conversationStatus,
                toUserId = chatInfo.userId,
                toUserName = chatInfo.userName,
                toUserAvatarUrl = chatInfo.avatarUrl,
                convExtId = chatInfo.convExtId,
                emitCount = this.emitCount
            ))
        }
    }

    /**
     * Only the first stored info for the single conversation id is used, and null is returned when
     * none is stored.
     */
    private fun getRoomInfo(data: GetChatRoomInfoParams): BuyerConversationInfo? {
        val chatInfos = convInfoStore.getChatInfos(listOf(data.conversationId))
        return chatInfos.firstOrNull()
    }

    /**
     * emitCount is a var because emitRoomInfo increments it on each delivery.
     */
    class GetChatRoomInfoParams(
        val conversationId: Long,
        val fetchType: ChatFetchType,
        val presenterId: Int,
        var emitCount: Int = 0
    ) : RequestData("SAToBuyerGetChatRoomInfoInteractor", "SAToBuyerGetChatRoomInfoInteractor", 0, false)

    data class GetChatRoomInfoResult(
        val presenterId: Int,
        val shopUserId: Long,
        val shopId: Long,
        val shopName: String,
        val shopRegion: String,
        val convStatus: String,
        val toUserId: Long,
        val toUserName: String,
        val toUserAvatarUrl: String,
        val convExtId: String,
        val emitCount: Int
    ) {
        override fun toString(): String =
            "Result(presenterId=$presenterId, shopUserId=$shopUserId, shopId=$shopId, shopName=$shopName, " +
                "shopRegion=$shopRegion, convStatus=$convStatus, toUserId=$toUserId, toUserName=$toUserName, " +
                "toUserAvatarUrl=$toUserAvatarUrl, convExtId=$convExtId, emitCount=$emitCount)"
    }
}
