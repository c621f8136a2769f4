package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.ui.chatlist.model.updateConvInfo

/**
 * Applies changed buyer conversation infos to the cached list items: a conversation the caller no
 * longer has access to leaves the list, the others get the new name, avatar and status.
 */
internal class BuyerConversationUpdate(
    private val manager: ConversationListInteractor,
    private val infos: List<*>,
) : Runnable {
    override fun run() {
        synchronized(manager.cacheData) {
            var changed = false
            infos.filterIsInstance<BuyerConversationInfo>().forEach { info ->
                val key = BizConv(info.conversationId.toString(), 2)
                if (!info.callerHasAccess) {
                    changed = manager.cacheData.remove(key) != null || changed
                } else {
                    manager.cacheData[key]?.let {
                        it.updateConvInfo(info)
                        changed = true
                    }
                }
            }
            if (changed) manager.onDataChanged()
        }
    }
}
