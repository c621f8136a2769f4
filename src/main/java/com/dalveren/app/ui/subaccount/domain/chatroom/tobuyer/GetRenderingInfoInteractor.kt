/*
 * Resolves what a sub-account chat room needs before it can show a buyer conversation, then posts
 * the outcome on the event bus. process first turns the room key into a conversation id. It takes
 * the id from the key itself, from a local shop/user row, or from a remote lookup. It then loads
 * the buyer conversation info, syncing once if it is missing, and picks the message to jump to. If
 * no info can be had, it asks the sync store, but only while the network is connected. onResult
 * casts the return value to RenderingInfoResult, so process must return only that type.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.chat.JumpTarget
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import com.dalveren.app.ui.subaccount.data.network.ConversationApi
import com.dalveren.app.ui.subaccount.data.network.model.BizConvReference
import com.dalveren.app.ui.subaccount.data.network.model.BizConvWrapper
import com.dalveren.app.ui.subaccount.data.network.model.SubAccountBuyerBizConvReference
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore
import com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.MessageFetchHelper
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatRoomKey
import com.dalveren.app.util.EventBus
import java.sql.SQLException

class GetRenderingInfoInteractor(
    eventBus: EventBus,
    val convInfoStore: ConversationInfoStore,
    val getRenderingInfoHelper: MessageFetchHelper,
    val subAccountAPI: ConversationApi,
    val convStore: SubAccountSyncStore
) : BaseInteractor2<BaseInteractor2.RequestData, Any?>(eventBus) {

    override fun process(data: RequestData): Any? {
        // Any RequestData other than GetRenderingInfoParams fails this cast with a
        // ClassCastException.
        val params = data as GetRenderingInfoParams

        val convId = when (val chatKey = params.chatIdentity) {
            is ChatRoomKey.ConversationId -> chatKey.convId
            is ChatRoomKey.OtherUserId -> {
                val agentShopId = chatKey.agentShopId
                val buyerUserId = chatKey.buyerUserId

                val infoDao = convInfoStore.chatInfoDao
                // A SQL error is logged and treated like a missing row, so the remote lookup below
                // runs next.
                val chatInfo = try {
                    infoDao.getDao().queryBuilder().where()
                        .eq("shop_id", agentShopId)
                        .and()
                        .eq("user_id", buyerUserId)
                        .query()
                        ?.firstOrNull()
                } catch (e: SQLException) {
                    Logger2.d(e)
                    null
                }
                if (chatInfo != null) {
                    chatInfo.conversationId
                } else {
                    // try to get convId remotely
                    try {
                        // This is a blocking call on the interactor's thread. Anything thrown,
                        // whether by the call or by converting the id, is logged and yields null,
                        // which leads to ConversationNotFound.
                        val convIdResponse = subAccountAPI.getConversationId(
                            BizConvWrapper(
                                bizId = params.shopId,
                                bizConvReference = BizConvReference(
                                    selectedService = null,
                                    buyerBizConv = SubAccountBuyerBizConvReference(
                                        agentShopId = agentShopId,
                                        buyerUserId = buyerUserId
                                    )
                                )
                            )
                        ).execute()
                        val body = convIdResponse.body()
                        // All three checks must pass: HTTP success, a non-null body and the body's
                        // own success flag; otherwise the id stays null.
                        if (convIdResponse.isSuccessful && body != null && body.isSuccess()) {
                            body.getData()
                                ?.conversationId
                                ?.toLong()
                        } else {
                            null
                        }
                    } catch (t: Throwable) {
                        Logger2.d(t)
                        null
                    }
                }
            }
        }

        // Zero or negative ids count as absent. For example, a local row whose conversationId is 0
        // ends here and never reaches the remote lookup.
        return if (convId == null || convId <= 0) {
            // no valid conv id
            RenderingInfoResult.ConversationNotFound(params.presenterId)
        } else {
            val chatInfo = findMessageByConvId(convId)
            val buyerConvInfo = if (chatInfo != null) {
                chatInfo
            } else {
                // Only one sync is tried; if the row is still missing afterwards, the network
                // branch below decides the result.
                convInfoStore.syncBuyerConvInfos(listOf(convId))
                findMessageByConvId(convId)
            }

            if (buyerConvInfo != null) {
                // got info
                val convExtId = buyerConvInfo.convExtId
                val region = buyerConvInfo.region

                // A failed fetch of the newest message id, or any other throwable here, becomes 0
                // instead of aborting the result.
                val messageJumpId: Long = try {
                    when (val jumpTarget = params.jumpType) {
                        is JumpTarget.JumpToMessage -> jumpTarget.msgId
                        is JumpTarget.JumpToLatest -> {
                            getRenderingInfoHelper.fetchNewerMessageId(params.shopId, convId, convExtId)
                        }
                    }
                } catch (t: Throwable) {
                    0L
                }
                // The jump message id goes into userId, the external conversation id into
                // displayName and the info's createdTime into updatedAt; readers of this result
                // must use these fields that way.
                RenderingInfoResult.ResolvedRenderingInfo(
                    userId = messageJumpId,
                    conversationId = convId,
                    displayName = convExtId,
                    region = region,
                    updatedAt = buyerConvInfo.createdTime,
                    presenterId = params.presenterId
                )
            } else {
                // no info yet
                val context = ShopeeApplication.get().getApplicationContext()
                // Without connectivity the lookup is skipped and the room is reported as not
                // found, even though the id was valid.
                if (AppUtils.isNetworkConnected(context)) {
                    val conversation = convStore.getConversation(
                        conversationId = convId,
                        convType = params.shopId
                    )
                    // ConversationFound carries the fetched conversation's userId rather than
                    // convId.
                    if (conversation != null) {
                        RenderingInfoResult.ConversationFound(
                            conversationId = conversation.userId,
                            presenterId = params.presenterId
                        )
                    } else {
                        RenderingInfoResult.ConversationNotFound(params.presenterId)
                    }
                } else {
                    // no network
                    RenderingInfoResult.ConversationNotFound(params.presenterId)
                }
            }
        }
    }

    /**
     * Reads only the local store and returns the first info for the id, or null when none is
     * stored.
     */
    fun findMessageByConvId(convId: Long): BuyerConversationInfo? {
        val convInfo = convInfoStore.getChatInfos(listOf(convId))
            .firstOrNull()
        return convInfo
    }

    /**
     * Republishes process's result on subAccountRenderingInfoLoaded; the presenterId inside it
     * lets each listener pick out its own result.
     */
    override fun onResult(result: Any?) {
        val result = result as RenderingInfoResult

        eventBus.events().subAccountRenderingInfoLoaded.apply {
            data = result
            post()
        }
    }

    /**
     * Every outcome carries presenterId so that the requesting presenter can match the event to
     * its request.
     */
    sealed class RenderingInfoResult(val presenterId: Int) {
        class ResolvedRenderingInfo(
            val userId: Long,
            val conversationId: Long,
            val displayName: String?,
            val region: String?,
            val updatedAt: Long?,
            presenterId: Int
        ) : RenderingInfoResult(presenterId)

        class ConversationFound(val conversationId: Long?, presenterId: Int) :
            RenderingInfoResult(presenterId)

        class ConversationNotFound(presenterId: Int) : RenderingInfoResult(presenterId)
    }

    class GetRenderingInfoParams(
        val shopId: Int,
        val chatIdentity: ChatRoomKey,
        val jumpType: JumpTarget,
        val presenterId: Int
    ) :
        RequestData(
            "SAToBuyerGetRenderingInfoInteractor",
            "SAToBuyerGetRenderingInfoInteractor",
            0,
            false
        )
}
