/*
 * Resolves a name only for bizId 2: the stored conversation's convExtId if it is not blank,
 * otherwise the stored chat info's. Blank values and other ids give null.
 */
package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation

class ConversationNameResolver(
    private val chatStore: SubAccountSyncStore,
    private val chatInfoStore: ConversationInfoStore,
) {

    fun getConversationName(bizId: Int, conversationId: Long): String? =
        when (bizId) {
            2 -> (chatStore.getConversation(conversationId, bizId) as? BuyerConversation)?.convExtId?.takeIf { it.isNotBlank() }
                ?: chatInfoStore.getChatInfos(listOf(conversationId)).firstOrNull()?.convExtId
            else -> null
        }?.takeIf { it.isNotBlank() }
}
