package com.dalveren.app.ui.chat2.block

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBusManager
import com.dalveren.app.data.store.BlockUserStore
import com.dalveren.app.data.viewmodel.ChatBlockInfo
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.util.EventBus

/**
 * Reads the stored block flags of one chat partner and posts them as CHECK_CHAT_BLOCK_INFO_DB.
 * A user with no stored row is reported as not blocked.
 */
class BlockInfoInteractor(
    eventBus: EventBus,
    private val blockUserStore: BlockUserStore
) : BaseInteractor<BlockInfoInteractor.Data>(eventBus) {

    class Data(val userId: Long) : BaseInteractor.Job("BlockInfoInteractor", "BlockInfoInteractor", 0, false)

    override fun doWork(job: Data) {
        val blockUser = blockUserStore.getBlockUser(job.userId)
        val info = ChatBlockInfo(job.userId, blockUser?.isBlocked ?: false, blockUser?.isBlockedAds ?: false)
        EventBusManager.post("CHECK_CHAT_BLOCK_INFO_DB", BusEvent(info), EventBusManager.BusType.NETWORK_BUS)
    }
}
