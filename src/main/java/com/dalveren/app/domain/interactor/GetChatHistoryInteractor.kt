/*
 * Loads a given set of stored chat messages, converts them to view messages, and posts them on the
 * event bus with intention messages and date headers added. Before calling execute, the caller
 * sets messageIds, userId, requestId and isInitialLoad. Each message passes through
 * ChatMessageDataHelper.populateMessage with one shared Accumulator, which finishPopulate receives
 * after the loop. Intention messages built from neighbouring pairs, plus one for the last message,
 * are collected into an IntentionDataToFetch whose data is fetched only on the initial load.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.UserShopInfoStore
import com.dalveren.app.data.viewmodel.chat.ChatImageMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.ChatIntentionProcessor
import com.dalveren.app.domain.data.ChatMessageConverter
import com.dalveren.app.domain.data.ChatMessageDataHelper
import com.dalveren.app.domain.data.DateHeaderInserter
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo

class GetChatHistoryInteractor(
    dataEventBus: EventBus,
    private val chatStore: ChatMessageStore,
    private val user: UserInfo,
    private val chatMessageDataHelper: ChatMessageDataHelper,
    private val chatMessageSystemHelper: ChatIntentionProcessor,
    private val userStore: UserShopInfoStore,
    private val chatDateHeaderProcessor: DateHeaderInserter
) : BaseInteractor(dataEventBus) {
    /**
     * Must be assigned before execute; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var messageIds: List<Long>
    var userId: Long = 0
    /**
     * Copied unchanged into ChatHistoryResult so a listener can match the reply to its request.
     */
    var requestId: Int = 0
    private val eventBus = dataEventBus
    /**
     * When false, addItemToFetch still receives false, and fetchIntentionData is skipped.
     */
    var isInitialLoad: Boolean = true

    override fun execute() {
        val userContext = ChatMessageDataHelper.UserContext(
            readonly = true,
            userInfo = userStore.getUserInfo(userId)
        )
        val populateContext = ChatMessageDataHelper.Accumulator()

        // Each message is converted with a flag telling whether its shop belongs to the current
        // user.
        val allMessages = chatStore.chatMessageDao
            .findMessages(messageIds, true)
            .map { dbMessage ->
                ChatMessageConverter
                    .convertMessage(
                        dbMessage,
                        user.isMyShop(dbMessage.shopId)
                    ).also {
                        // Every image message loaded as history gets isHideOpenAnywayBtn set to
                        // true.
                        if (it is ChatImageMessage) {
                            it.isHideOpenAnywayBtn = true
                        }
                    }
            }

        val messageToStore = mutableListOf<ChatMessage>()
        val intentionContext = ChatIntentionProcessor.IntentionDataToFetch()

        allMessages.forEachIndexed { index, chatMessage ->
            chatMessageDataHelper.populateMessage(
                chatMessage,
                userContext,
                populateContext
            )
            // An intention is inserted before the current message when the previous one passes
            // shouldShowMessage. For messages A and B, if A passes, the list becomes A,
            // intention(B, A), B. The first message never gets one here.
            if (index > 0 &&
                index < allMessages.size &&
                with(allMessages[index - 1]) {
                    chatMessageSystemHelper.shouldShowMessage(this)
                }
            ) {
                val intention = chatMessageSystemHelper.buildIntention(
                    allMessages[index],
                    allMessages[index - 1]
                )
                if (intention != null) {
                    messageToStore.add(intention.chatMessage)
                    intentionContext.collect(intention)
                }
            }
            // Runs for every message, whether or not an intention was added.
            chatMessageSystemHelper.addItemToFetch(
                intentionContext,
                isInitialLoad,
                chatMessage
            )
            messageToStore.add(chatMessage)
        }

        // A trailing intention tagged "top_message" follows the last message only if it passes
        // shouldShowMessage and has no server error; an empty list skips this.
        allMessages.lastOrNull()?.let {
            if (chatMessageSystemHelper.shouldShowMessage(it)) {
                if (!it.hasServerError()) {
                    chatMessageSystemHelper.buildIntentionMessage(
                        it,
                        "top_message"
                    )?.let { item ->
                        messageToStore.add(item.chatMessage)
                        intentionContext.collect(item)
                    }
                }
            }
        }

        // Runs after all intentions are added, so headers are placed over the final list. Its
        // return value is unused, and the same list is what gets posted.
        chatDateHeaderProcessor.insertDateHeaders(messageToStore)

        // Called only after every populateMessage call has fed the accumulator.
        chatMessageDataHelper.finishPopulate(userContext, populateContext)

        if (isInitialLoad) {
            chatMessageSystemHelper.fetchIntentionData(
                intentionContext
            )
        }

        val results = eventBus.events().chatHistoryLoaded
        results.data = ChatHistoryResult(requestId, messageToStore)
        results.post()
    }

    /**
     * Pairs the posted messages with the requestId that was set when execute ran.
     */
    data class ChatHistoryResult(val requestId: Int, val messages: List<ChatMessage>)

    override fun getName(): String {
        return "GetChatHistoryInteractor"
    }
}
