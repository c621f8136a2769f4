/*
 * Builds the list a chat screen shows for one conversation by mixing stored messages with
 * generated system notices. buildMessageList looks up the conversation's shop and walks the paired
 * database and view-model messages in order. Before each message it adds any intention, blacklist,
 * offer and send-error notice, then the message itself. After the loop it adds an intention notice
 * for the start of the conversation and, when allowed, a top notice. Every intention result is
 * also collected into one OrderFetchParams, which goes to the helper for fetching only when
 * shouldFetch is true.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore

class ChatMessageListBuilder(
    private val chatMessageSystemHelper: SubAccountChatMessageBuilder,
    private val convInfoStore: ConversationInfoStore
) {
    /**
     * dbToVMList must be in display order. Index 0 is paired with the first intention, and the
     * last entry is the source of the top notice.
     */
    fun buildMessageList(
        convId: Long,
        bizId: Int,
        dbToVMList: List<Pair<SAToBuyerChatMessage, ChatMessage>>,
        firstIntention: ChatIntention,
        hideTopMessage: Boolean,
        shouldFetch: Boolean
    ): List<ChatMessage> {
        // Only the first info for convId is used. With no stored info, the method returns an empty
        // list and fetches nothing.
        val convInfo = convInfoStore
            .getChatInfos(listOf(convId))
            .firstOrNull()
        convInfo?.let {
            // Collects fetch data from every intention built below, tied to the conversation's
            // shop.
            val intentionDataToFetch = SubAccountChatMessageBuilder.OrderFetchParams(it.shopId)
            val messageVMListWithSystemMessage = mutableListOf<ChatMessage>()
            // Both are view models, not database rows, and both stay null when the list is empty.
            val firstDBMessage = dbToVMList.firstOrNull()?.second
            val lastDBMessage = dbToVMList.lastOrNull()?.second

            dbToVMList.forEachIndexed { index, pair ->
                val dbMessage = pair.first
                val messageVM = pair.second
                // Process intention for all messages
                if (index >= 1) {
                    val preMessageVM = dbToVMList[index - 1].second
                    if (chatMessageSystemHelper.shouldShowMessage(preMessageVM)) {
                        val preData =
                            chatMessageSystemHelper.buildIntention(messageVM, preMessageVM)
                        preData?.run {
                            messageVMListWithSystemMessage.add(this.chatMessage)
                            intentionDataToFetch.collect(this)
                        }
                    }
                }

                // Process BlacklistCensored message
                if (!messageVM.isRemote && messageVM.isBlacklistCensored)
                    // Applies only to local messages. The notice lands before the message it
                    // refers to.
                    messageVMListWithSystemMessage.add(chatMessageSystemHelper.createBlackListMessage(messageVM))

                // Process offer message
                if (messageVM.type == 3) {
                    // A message of type 3 is treated as an offer, and every offer gets a notice
                    // placed before it.
                    val offerMessage = messageVM as ChatOfferMessage
                    // An offer from another shop with status 2 gets a type 101 notice. Any other
                    // offer gets a type 100 notice.
                    if (!offerMessage.isMyShop(it.shopId) && offerMessage.offerStatus == 2) {
                        val systemChatMessage = ChatMessage().apply {
                            isSystemMessage = true
                            shopId = offerMessage.shopId
                            itemId = offerMessage.itemId
                            data = offerMessage
                            // The prefix keeps the notice's id apart from the offer's own
                            // generatedId.
                            generatedId = "offer_" + offerMessage.generatedId
                            modelId = offerMessage.modelId
                            type = 101
                            time = offerMessage.time
                        }
                        messageVMListWithSystemMessage.add(systemChatMessage)
                    } else {
                        val systemChatMessage = ChatMessage().apply {
                            isSystemMessage = true
                            data = offerMessage
                            shopId = offerMessage.shopId
                            itemId = offerMessage.itemId
                            generatedId = "offer_" + offerMessage.generatedId
                            type = 100
                            modelId = offerMessage.modelId
                            setTime(offerMessage.time)
                        }
                        messageVMListWithSystemMessage.add(systemChatMessage)
                    }
                }

                // Process error message
                if (!messageVM.isRemote && messageVM.sendStatus == 4) {
                    // A local message with send status 4 gets a notice only if errorContent is
                    // non-null and not blank. That error content becomes the notice text.
                    dbMessage.errorContent?.apply {
                        if (this.isNotBlank()) {
                            val systemChatMessage = ChatMessage().apply {
                                isSystemMessage = true
                                data = messageVM
                                shopId = messageVM.shopId
                                itemId = messageVM.itemId
                                orderId = messageVM.orderId
                                text = dbMessage.errorContent
                                generatedId = "error_" + messageVM.generatedId
                                type = 100
                                time = messageVM.time
                            }
                            messageVMListWithSystemMessage.add(systemChatMessage)
                        }
                    }
                }

                // Called for every message, so the helper can add it to the fetch data as
                // shouldFetch allows.
                chatMessageSystemHelper.addItemToFetch(
                    intentionDataToFetch,
                    shouldFetch,
                    messageVM
                )
                // The message itself goes after any notices built for it. Example: for messages A
                // then B, with an intention between them, the list so far is A, notice, B.
                messageVMListWithSystemMessage.add(messageVM)
            }

            // Placeholder holding the first intention's item, shop and order, plus convId and
            // bizId. It serves as the other side of the opening intention.
            val dummyMessage = ChatMessage()
            dummyMessage.generatedId = "dummy"
            dummyMessage.itemId = firstIntention.itemId
            dummyMessage.shopId = firstIntention.shopId
            dummyMessage.orderId = firstIntention.orderId
            dummyMessage.convId = convId
            dummyMessage.bizId = bizId

            // Process intention for the first message
            if (firstDBMessage == null) {
                val newData = chatMessageSystemHelper.buildIntentionMessage(dummyMessage, null)
                newData?.run {
                    messageVMListWithSystemMessage.add(this.chatMessage)
                    intentionDataToFetch.collect(this)
                }
            } else {
                // Otherwise the first message is compared with the placeholder, and any result is
                // inserted at index 0, ahead of everything built in the loop.
                val newData = chatMessageSystemHelper.buildIntention(firstDBMessage, dummyMessage)
                newData?.run {
                    messageVMListWithSystemMessage.add(0, this.chatMessage)
                    intentionDataToFetch.collect(newData)
                }
                // Process top message
                if (!hideTopMessage &&
                    lastDBMessage != null &&
                    chatMessageSystemHelper.shouldShowMessage(lastDBMessage) &&
                    !lastDBMessage.hasServerError()
                ) {
                    // The top notice is built from the last message and appended at the end. It is
                    // only built when not hidden, when that message is shown, and when it has no
                    // server error. Example: A, notice, B becomes opening notice, A, notice, B,
                    // top notice.
                    val newTopData = chatMessageSystemHelper.buildIntentionMessage(
                        lastDBMessage,
                        "top_message"
                    )
                    newTopData?.run {
                        messageVMListWithSystemMessage.add(this.chatMessage)
                        intentionDataToFetch.collect(newTopData)
                    }
                }
            }
            // All collected fetch data goes out in one call, after the list is complete.
            if (shouldFetch) chatMessageSystemHelper.fetchIntentionData(intentionDataToFetch)
            return messageVMListWithSystemMessage
        }
        return emptyList()
    }
}
