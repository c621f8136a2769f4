package com.dalveren.app.ui.subaccount.data.store

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob

/**
 * Resends the sub-account messages that were still sending (status 1) when the account logged in
 * again: each gets a new send job, to the buyer (biz 2) or to the agent (biz 3). The send job
 * marks a message failed once it is an hour old, so stale ones are not sent again. Run in the
 * background by LoginResponseProcessor after a re-login of the same account, beside the
 * [UnreadSyncTask] of the same [store].
 */
class UnsentFlushTask(private val store: UnreadConvStore) : Runnable {
    override fun run() {
        val session = ShopeeApplication.get().appSession
        val jobManager = session.jobManager()
        try {
            session.pendingMessageStore.dao.getDao().queryForEq("status", 1)
                ?.mapNotNull { it.requestId }
                ?.forEach { jobManager.addJobInBackground(SAToBuyerSendChatJob(it)) }
            session.subAccountMessageStore.dao.getDao().queryForEq("status", 1)
                ?.mapNotNull { it.requestId }
                ?.forEach { jobManager.addJobInBackground(SAToAgentSendChatJob(it)) }
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }
}
