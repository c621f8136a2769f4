/*
 * Fills in extra display data on a batch of chat view-models mapped from stored sub-account
 * messages. Product and offer messages are marked when their item is unavailable, and offer
 * messages get any locally stored offer attached. FAQ history messages get a preview list and
 * sender and receiver names. The conversation id of the first pair is used for the whole batch,
 * and its shop id is looked up once. Offer ids and history message ids that cannot be served
 * locally are collected during the single pass and, only when fetchMissing is true, requested
 * afterwards.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.network.tcp.TcpApmHelper
import com.dalveren.app.data.store.UserShopInfoStore
import com.dalveren.app.data.viewmodel.ItemExtData
import com.dalveren.app.data.viewmodel.chat.ChatFaqHistoryMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.data.viewmodel.chat.ChatProductMessage
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer
import com.dalveren.app.database.orm.bean.DBUserInfo
import com.dalveren.app.domain.interactor.offer.GetOfferByIdsInteractor
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore
import com.dalveren.app.ui.subaccount.data.store.PendingMessageStore
import com.dalveren.plugins.chatinterface.offer.OfferManager
import com.dalveren.plugins.chatinterface.product.ProductRepository
import java.sql.SQLException

/**
 * Keeps no state of its own between calls; every lookup goes through the injected stores and
 * components.
 */
class MissingMsgContentProcessor(
    private val offerComponent: OfferManager,
    private val messageStore: PendingMessageStore,
    private val userStore: UserShopInfoStore,
    private val convInfoStore: ConversationInfoStore,
    private val itemComponent: ProductRepository,
    private val getOfferByIdsInteractor: GetOfferByIdsInteractor,
) {
    /**
     * Only the view-model side of each pair is changed, in place; the database row is read only
     * for the first pair's convId.
     */
    fun process(
        dbToVMList: List<Pair<SAToBuyerChatMessage, ChatMessage>>,
        bizId: Int,
        fetchMissing: Boolean,
    ) {
        // An empty list returns at once; the value taken here is the conversation id, not a
        // message id.
        val messageId = dbToVMList.firstOrNull()?.first?.convId ?: return

        // Without stored chat info nothing is enriched and nothing is fetched.
        val chatInfo = convInfoStore.getChatInfos(listOf(messageId)).firstOrNull() ?: return
        val shopId = chatInfo.shopId
        // Sets remove duplicates, so an offer or message referenced by several view-models is
        // requested once.
        val missingOfferIds = mutableSetOf<Long>()
        val missingMsgIds = mutableSetOf<Long>()

        dbToVMList.forEach {
            // Types 2 and 4 both map to product messages in SubAccountMessageMapper; if the cast
            // fails, the entry is skipped.
            if (it.second.type == 2 ||
                it.second.type == 4
            ) {
                val vm = it.second as? ChatProductMessage
                if (vm != null) {
                    vm.itemUnavailable =
                        ItemExtData.isItemUnavailable(vm.itemId, itemComponent)
                }
            } else if (it.second.type == 3) {
                val vm = it.second as? ChatOfferMessage
                if (vm != null) {
                    vm.itemUnavailable =
                        ItemExtData.isItemUnavailable(vm.itemId, itemComponent)

                    // An offerId of zero or less is neither looked up nor queued for fetching.
                    if (vm.offerId > 0) {
                        val offer = offerComponent.getOfferById(vm.offerId)
                        if (offer == null) {
                            missingOfferIds.add(vm.offerId)
                        } else {

                            // Offers with status 1 are fetched again as well
                            if (offer.offerStatus == 1) {
                                missingOfferIds.add(vm.offerId)
                            }
                            //update offer
                            val offerVM = VMOffer()
                            VMOffer.map(offer, offerVM)
                            vm.offer = offerVM
                            // Fills modelId only when the message lacks one; e.g. vm.modelId 0 and
                            // offer modelid 55 gives 55, while vm.modelId 7 stays 7.
                            if (vm.modelId < 1 && offerVM.modelid > 0) {
                                vm.modelId = offerVM.modelid
                            }
                        }
                    }
                }
            } else if (it.second.type == 17) {
                val vm = it.second as? ChatFaqHistoryMessage
                if (vm != null) {
                    // Only the first four history ids are considered; later ids are neither
                    // previewed nor fetched.
                    val historyIds = vm.historyIds.take(4)
                    val previewMessages = ArrayList<ChatMessage>()
                    var allFound = true
                    val messageDaoList = messageStore.dao.findMessagesByIds(historyIds, false)
                    // Keyed by messageId so the loop below can follow historyIds order; if the
                    // query returns duplicate messageIds, the last one wins.
                    val dbMsgIdToDbMsgMap = messageDaoList.map { it.messageId to it }.toMap()
                    // Iterating historyIds keeps preview order; a repeated id adds a repeated
                    // preview entry.
                    for (srvMsgId in historyIds) {
                        val dbMsg: SAToBuyerChatMessage? = dbMsgIdToDbMsgMap[srvMsgId]
                        if (dbMsg != null) {
                            // sdkTypes is passed as the blacklist, so SDK types become the "not
                            // supported" placeholder while FAQ and bot types reach their parsers.
                            previewMessages.add(
                                SubAccountMessageMapper.mapToChatMessage(
                                    dbMsg,
                                    SubAccountMessageMapper.sdkTypes
                                )
                            )
                        } else {
                            missingMsgIds.add(srvMsgId)
                            allFound = false
                        }
                    }
                    //Fetched all message
                    if (allFound) {
                        // A partial preview is discarded; previewMessageList keeps its previous
                        // value when any id is missing.
                        vm.previewMessageList = previewMessages
                    }
                    // Fill in the user names of sender and receiver from the local user table
                    val ids = listOf(it.second.fromUserId, it.second.toUserId)
                    var userInfos: List<DBUserInfo> = ArrayList()
                    // On SQLException the error is logged and userInfos stays empty, so no names
                    // are filled in.
                    try {
                        val dao = userStore.userInfoDao.dao
                        // `in` is backticked because it is a Kotlin keyword; a single query
                        // matches both user ids on the user_id column.
                        val result = dao.queryBuilder().where().`in`("user_id", ids).query()
                        TcpApmHelper.trackQuery(dao, result)
                        userInfos = result
                    } catch (e: SQLException) {
                        Logger2.d(e)
                    }
                    val userInfoMap =
                        userInfos
                            .map { it.userId to it }
                            .toMap()
                    val userNameMap = vm.userNameMap
                    // Entries are added to or overwrite the view-model's existing map; ids not
                    // found locally keep whatever name they already had.
                    userInfoMap.forEach {
                        userNameMap[it.key] = it.value.userName
                    }
                }
            }
        }
        // When fetchMissing is false, the collected sets are simply dropped.
        if (fetchMissing) {
            if (missingOfferIds.isNotEmpty()) {
                // The shop id comes from the conversation's chat info, and the offer ids are sent
                // as strings.
                getOfferByIdsInteractor.post2(
                    GetOfferByIdsInteractor.GetOfferByIdsParams(
                        shopId = shopId,
                        offerIds = missingOfferIds.toList().map { it.toString() }
                    )
                )
            }
            if (missingMsgIds.isNotEmpty()) {
                val req = GetChatMsgRequest()
                // The caller's bizId tags the request, and the deduplicated ids are sent in a
                // single request.
                req.bizId = bizId
                req.msgIds = missingMsgIds.toList()
                req.enabled = true
                req.prepare()
                req.send()
            }
        }
        return
    }
}
