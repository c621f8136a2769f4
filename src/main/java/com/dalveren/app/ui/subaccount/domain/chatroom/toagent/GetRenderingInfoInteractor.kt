/*
 * Works out which conversation a chat room should open and which message id goes with it. A given
 * conversation id is used directly. For another agent's user id, the local conversation table is
 * searched by that id, and if no row matches, the conversation API is asked through a blocking
 * call. A positive id yields a success result carrying the jump message id; anything else yields a
 * fallback result with the caller's presenter id. onResult publishes either result as a rendering
 * info event.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.toagent

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.ui.chat.JumpTarget
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo
import com.dalveren.app.ui.subaccount.data.network.ConversationApi
import com.dalveren.app.ui.subaccount.data.network.model.BizConvReference
import com.dalveren.app.ui.subaccount.data.network.model.BizConvWrapper
import com.dalveren.app.ui.subaccount.data.network.model.SubAccountSubAccountBizConvReference
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.MessageFetchHelper
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ChatIdentity
import com.dalveren.app.util.EventBus
import java.sql.SQLException

class GetRenderingInfoInteractor(
    eventBus: EventBus,
    private val getRenderingInfoHelper: MessageFetchHelper,
    private val convInfoStore: ConversationInfoStore,
    private val subAccountAPI: ConversationApi
) : BaseInteractor2<BaseInteractor2.RequestData, GetRenderingInfoInteractor.GetRenderingInfoResult>(
    eventBus
) {
    class GetRenderingInfoParam(
        val subAccountId: Int,
        val chatIdentity: ChatIdentity,
        val jumpType: JumpTarget,
        val presenterId: Int
    ) : BaseInteractor2.RequestData(
        "SAToAgentGetRenderingInfoInteractor",
        "SAToAgentGetRenderingInfoInteractor",
        0,
        false
    )

    sealed class GetRenderingInfoResult(val presenterId: Int) {
        class Fallback(presenterId: Int) : GetRenderingInfoResult(presenterId)
        class Success(
            val toUserId: Long,
            val conversationId: Long,
            presenterId: Int
        ) : GetRenderingInfoResult(presenterId)
    }

    override fun onResult(result: GetRenderingInfoInteractor.GetRenderingInfoResult) {
        eventBus.events().renderingInfoLoaded.apply {
            this.data = result
            this.send()
        }
    }

    override fun process(data: BaseInteractor2.RequestData): GetRenderingInfoResult {
        data as GetRenderingInfoParam

        val conversationId: Long? = when (val chatIdentity = data.chatIdentity) {
            is ChatIdentity.ConversationId -> chatIdentity.convId
            is ChatIdentity.OtherUserId -> {
                val conversationDao = convInfoStore.convDao
                val info = try {
                    // Only an SQLException is caught here. It is logged and the lookup counts as
                    // not found, which leads on to the network request.
                    conversationDao.getDao().queryBuilder().where()
                        .eq("opposite_user_id", chatIdentity.otherAgentUserId).query()
                        ?.firstOrNull() as AgentConversationInfo?
                } catch (e: SQLException) {
                    Logger2.d(e)
                    null
                }
                if (info != null) {
                    info.conversationId
                } else {
                    try {
                        // execute() runs the request synchronously on the calling thread.
                        val response = subAccountAPI.getConversationId(
                            BizConvWrapper(
                                data.subAccountId,
                                BizConvReference(
                                    SubAccountSubAccountBizConvReference(
                                        (data.chatIdentity as ChatIdentity.OtherUserId).otherAgentUserId.toString()
                                    ),
                                    null
                                )
                            )
                        ).execute()
                        val body = response.body()
                        // The id is used only when the HTTP call succeeded, a body came back and
                        // that body reports success. Any other answer, or any thrown error, gives
                        // null.
                        if (response.isSuccessful && body != null && body.isSuccess()) {
                            body.data?.conversationId?.toLong()
                        } else {
                            null
                        }
                    } catch (e: Throwable) {
                        Logger2.d(e)
                        null
                    }
                }
            }
        }

        // A null, zero or negative id leads to the fallback result.
        if (conversationId != null && conversationId > 0) {
            var toUserId = 0L
            // On failure the jump position stays at 0
            runCatching {
                // For a message jump, its id is used as it is. For the latest, the helper is asked
                // with no starting id. Either value lands in toUserId.
                when (val jumpType = data.jumpType) {
                    is JumpTarget.JumpToMessage -> toUserId = jumpType.msgId
                    is JumpTarget.JumpToLatest -> toUserId =
                        getRenderingInfoHelper.fetchNewerMessageId(data.subAccountId, conversationId, null)
                }
            }
            // Success carries that jump id in its toUserId field, together with the resolved
            // conversation id.
            return GetRenderingInfoResult.Success(toUserId, conversationId, data.presenterId)
        }
        return GetRenderingInfoResult.Fallback(data.presenterId)
    }
}
