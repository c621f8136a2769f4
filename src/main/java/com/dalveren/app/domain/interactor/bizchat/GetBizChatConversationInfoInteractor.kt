/*
 * Loads the display info for one business chat conversation in two phases and publishes each phase
 * as a UI event. doWork first builds a BizChatInfo from the locally stored participant and chat
 * and posts it. It then calls the conversations-by-ids endpoint synchronously and, on success,
 * hands the first conversation to buildConversationInfo. That method writes the returned
 * participant and chat fields back into the two stores and builds a second BizChatInfo, which is
 * posted as the remote result. Both results carry the request's requestId, and canChat reads the
 * stored chat, so its answer after a remote load depends on the save that comes just before it.
 * Biz id 4 selects a different request option, participant filler and participant row type from
 * every other biz id.
 */
package com.dalveren.app.domain.interactor.bizchat

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.store.bizchat.BizChatParticipantStore
import com.dalveren.app.data.store.bizchat.BizChatStore
import com.dalveren.app.data.viewmodel.bizchat.BizChatInfo
import com.dalveren.app.database.orm.bean.bizchat.DBBizChat
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatParticipant
import com.dalveren.app.database.orm.bean.bizchat.DBSPXChatParticipant
import com.dalveren.app.domain.data.bizchat.BizChatParticipantMapper
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.domain.interactor.base.BaseInteractor.Job
import com.dalveren.app.network.http.api.BizChatApi
import com.dalveren.app.network.http.data.bizchat.BizConvInfoData
import com.dalveren.app.network.http.data.bizchat.BizConvInfoOption
import com.dalveren.app.network.http.data.bizchat.BizConversation
import com.dalveren.app.network.http.data.bizchat.GetBizConvByIdsRequest
import com.dalveren.app.network.http.data.bizchat.GetBizConvByIdsResponse
import com.dalveren.app.network.http.data.bizchat.GetBizConvInfo
import com.dalveren.app.network.http.data.bizchat.ShopeeFoodOption
import com.dalveren.app.network.http.data.bizchat.SpxInstantOption
import com.dalveren.app.util.EventBus
import retrofit2.Response
import java.io.IOException

class GetBizChatConversationInfoInteractor(eventBus: EventBus, val bizChatApi: BizChatApi, val bizChatStore: BizChatStore, val bizChatParticipantStore: BizChatParticipantStore) : BaseInteractor<BaseInteractor.Job>(eventBus) {
    override fun doWork(job: BaseInteractor.Job) {
        // The cast requires a ConversationInfoRequest; any other Job type throws
        // ClassCastException before any event is posted.
        val data = job as ConversationInfoRequest
        val bizId = data.bizId
        val convId = data.convId

        val chatInfo = BizChatInfo()
        // A missing stored participant leaves chatInfo at its defaults, but allowToChat is still
        // set from the stored chat.
        bizChatParticipantStore.getParticipant(bizId, convId)?.let {
            BizChatParticipantMapper.fillChatInfo(it, chatInfo)
        }
        chatInfo.allowToChat = canChat(bizId, convId)
        // The local result is posted before the network call, so listeners receive it even when
        // the request later fails or throws.
        val localEvent = session.uiEvents.bizChatConversationInfoLocalLoaded
        localEvent.data = ConversationInfoResult(data.requestId, chatInfo)
        localEvent.post()

        try {
            val response = fetchConversationsByIds(bizId, convId)
            // A null body, an HTTP failure or a response whose isSuccess is false posts nothing
            // further, and the return leaves doWork entirely.
            response.body()?.let { resp ->
                if (!response.isSuccessful || !resp.isSuccess) {
                    return
                }
                // Only the first conversation is used, since the request asks for one convId; an
                // empty or missing list posts no remote event.
                resp.data?.conversations?.firstOrNull()?.let { conversation ->
                    val info = buildConversationInfo(bizId, convId, conversation)
                    val remoteEvent = session.uiEvents.bizChatConversationInfoRemoteLoaded
                    remoteEvent.data = ConversationInfoResult(data.requestId, info)
                    remoteEvent.post()
                }
            }
        } catch (e: Throwable) {
            // Any exception from the call, the parsing or saveChat is logged and swallowed, so the
            // job ends with only the local event posted.
            Logger2.d(e)
        }
    }

    /**
     * Chatting is allowed only when the stored chat is not read-only and has no positive last
     * clear time, and a missing chat counts as allowed. For example, readOnly false with
     * lastClearTime 0 gives true, while lastClearTime 5 gives false.
     */
    fun canChat(bizId: Int, convId: Long): Boolean {
        val chat = bizChatStore.getChat(bizId, convId)
        val readOnly = chat?.getReadOnly() ?: false
        val lastClearTime = chat?.getLastClearTime() ?: 0L
        return !readOnly && lastClearTime <= 0L
    }

    /**
     * Merges the remote conversation into local storage and returns info built from the resulting
     * participant. Without convInfoData the participant is left untouched, and info keeps its
     * defaults apart from allowToChat.
     */
    fun buildConversationInfo(bizId: Int, convId: Long, conversation: BizConversation): BizChatInfo {
        val info = BizChatInfo()
        conversation.convInfoData?.let { convInfoData ->
            // Biz id 4 is SPX Instant, every other biz id is handled as ShopeeFood
            val participantFiller = if (bizId == 4) SpxInstantParticipantFiller() else ShopeeFoodParticipantFiller()
            // An existing participant row is reused and updated; otherwise a new row of the type
            // matching the biz id is created, keyed by the convId and bizId parameters.
            val chatParticipant = bizChatParticipantStore.getParticipant(bizId, convId) ?: (if (bizId == 4) {
                DBSPXChatParticipant()
            } else {
                DBBizChatParticipant()
            }).apply {
                setConvId(convId)
                setBizId(bizId)
            }
            // The filler's Boolean result is ignored: when the driver fields are incomplete, the
            // row is still saved and mapped with whatever it held before.
            participantFiller.fillParticipant(convInfoData, chatParticipant)
            val participantDao = bizChatParticipantStore.getParticipantDao(chatParticipant.getBizId())
            // A failed write is only logged, and info is still filled from the in-memory
            // participant.
            try {
                participantDao.dao.createOrUpdate(chatParticipant)
            } catch (e: Throwable) {
                Logger2.d(e)
            }
            BizChatParticipantMapper.fillChatInfo(chatParticipant, info)
        }

        // The chat row takes bizId and convId from the response rather than from the parameters,
        // using 0 when a field is null.
        val chat = bizChatStore.getChat(bizId, convId) ?: DBBizChat()
        chat.setBizId(conversation.bizId ?: 0)
        chat.setConvId(conversation.conversationId?.toLong() ?: 0)
        chat.setLastMessageId(AppUtils.parseLongOrZero(conversation.lastMessageId))
        chat.setLastMessageTime(AppUtils.parseIntPrefix(conversation.lastMessageTime))
        chat.setReadOnly(conversation.readOnly ?: false)
        chat.setLastClearTime(AppUtils.parseLongPrefix(conversation.lastClearTime))
        bizChatStore.saveChat(chat)

        // canChat re-reads the stored chat after saveChat, so the result reflects the readOnly and
        // lastClearTime just written when the keys match.
        info.allowToChat = canChat(bizId, convId)
        return info
    }

    @Throws(IOException::class)
    fun fetchConversationsByIds(bizId: Int, convId: Long): Response<GetBizConvByIdsResponse> {
        // Only the option for the matching biz is set. SPX Instant asks for the driver and user
        // info its participant filler reads; ShopeeFood uses checkOnly with markConversationRead
        // false.
        val conversationInfoOption = if (bizId == 4) {
            BizConvInfoOption(
                spxInstantOption = SpxInstantOption(needDriverInfo = true, needShopeeUserInfo = true)
            )
        } else {
            BizConvInfoOption(
                shopeeFoodOption = ShopeeFoodOption(checkOnly = true, markConversationRead = false)
            )
        }

        // The request lists one biz id with the single convId as a string; for example, bizId 4
        // and convId 123 give idList [(4, ["123"])].
        val request = GetBizConvByIdsRequest(
            idList = listOf(GetBizConvInfo(bizId, listOf(convId.toString()))),
            isShopConversation = false,
            isIdFilter = true,
            bizConvInfoOption = conversationInfoOption
        )
        // execute() blocks the calling thread and throws IOException on network failure, which
        // doWork catches.
        return bizChatApi.getConversationByIds(request).execute()
    }

    /**
     * Copies driver fields from the response content into a participant row and returns whether
     * they were written.
     */
    interface ParticipantFiller {
        fun fillParticipant(data: BizConvInfoData, dbParticipant: DBBizChatParticipant): Boolean
    }

    class ShopeeFoodParticipantFiller : ParticipantFiller {
        /**
         * All four driver fields must be non-null; if any is missing, or the content block is
         * absent, nothing is set and false is returned.
         */
        override fun fillParticipant(data: BizConvInfoData, dbParticipant: DBBizChatParticipant): Boolean {
            data.bizConvInfoContent?.shopeeFoodBizConvInfo?.let { shopeeFoodBizConvInfo ->
                val shopeeFoodDriverId = shopeeFoodBizConvInfo.shopeeFoodDriverId
                val driverName = shopeeFoodBizConvInfo.driverInfo?.name
                val driverAvatarUrl = shopeeFoodBizConvInfo.driverInfo?.avatarUrl
                val driverPhoneNumber = shopeeFoodBizConvInfo.driverInfo?.phoneNumber
                if (shopeeFoodDriverId != null && driverName != null && driverAvatarUrl != null && driverPhoneNumber != null) {
                    dbParticipant.setUserId(shopeeFoodDriverId)
                    dbParticipant.setName(driverName)
                    dbParticipant.setAvatarUrl(driverAvatarUrl)
                    dbParticipant.setPhoneNumber(driverPhoneNumber)
                    return true
                }
            }
            return false
        }
    }

    class SpxInstantParticipantFiller : ParticipantFiller {
        /**
         * Follows the same all-or-nothing rule as the other filler, but reads the content block
         * used for biz id 4.
         */
        override fun fillParticipant(data: BizConvInfoData, dbParticipant: DBBizChatParticipant): Boolean {
            data.bizConvInfoContent?.spxInstantBizConvInfo?.let { spxInstantBizConvInfo ->
                val driverId = spxInstantBizConvInfo.driverId
                val driverName = spxInstantBizConvInfo.driverInfo?.name
                val driverAvatarUrl = spxInstantBizConvInfo.driverInfo?.avatarUrl
                val driverPhoneNumber = spxInstantBizConvInfo.driverInfo?.phoneNumber
                if (driverId != null && driverName != null && driverAvatarUrl != null && driverPhoneNumber != null) {
                    dbParticipant.setUserId(driverId)
                    dbParticipant.setName(driverName)
                    dbParticipant.setAvatarUrl(driverAvatarUrl)
                    dbParticipant.setPhoneNumber(driverPhoneNumber)
                    return true
                }
            }
            return false
        }
    }

    /**
     * Job for one conversation; requestId is echoed in both results so the caller can match them
     * to this request.
     */
    data class ConversationInfoRequest(
        val requestId: Int,
        val bizId: Int,
        val convId: Long
    ) : BaseInteractor.Job("GetBizChatConversationInfoInteractor$requestId$bizId$convId", "GetBizChatInfoInteractor_SERIAL", 0, false) {
        override fun toString(): String = "Data(requestId=$requestId, bizId=$bizId, convId=$convId)"
    }

    data class ConversationInfoResult(
        val requestId: Int,
        val chatInfo: BizChatInfo
    ) {
        override fun toString(): String = "Result(requestId=$requestId, chatInfo=$chatInfo)"
    }
}
