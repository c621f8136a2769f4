package com.dalveren.luban.module.block.business

import com.dalveren.luban.ccms.CcmsApmConfig

/**
 * Builds the shared BlockHandleTask on first use, sampling with the block monitor's rate as it
 * stands then.
 */
object BlockHandleTaskFactory : () -> BlockHandleTask {
    override fun invoke(): BlockHandleTask = BlockHandleTask(CcmsApmConfig.blockMonitor.sampleRate)
}
