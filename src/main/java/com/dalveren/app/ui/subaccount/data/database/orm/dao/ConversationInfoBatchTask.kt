package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation
import java.util.concurrent.Callable

/**
 * Creates or updates each of the buyer conversations; run through Dao.callBatchTasks, so all are written in one
 * transaction.
 */
class ConversationInfoBatchTask(
    private val owner: ConversationInfoDao,
    private val items: List<BuyerConversation>,
) : Callable<Void?> {
    override fun call(): Void? {
        items.forEach { owner.dao.createOrUpdate(it) }
        return null
    }
}
