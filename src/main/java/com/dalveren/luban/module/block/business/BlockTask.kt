/*
 * Monitors UI stalls in one of two modes, chosen by LuBanMethodBeat.isTraceByteCode. In bytecode
 * mode, start and stop call LuBanMethodBeat.dispatchStart and dispatchEnd, but only while its
 * status is STATUS_STARTED. Otherwise, start posts blockHandleTask on a dedicated handler thread,
 * delayed by uiLagThreshold, and stop removes it, so the task runs only when stop does not arrive
 * within the threshold. run copies the config's sampleRate into the shared companion threshold and
 * starts LuBanMethodBeat in bytecode mode.
 */
package com.dalveren.luban.module.block.business

import android.os.HandlerThread
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.filepreview.lazySynchronized
import com.dalveren.filepreview.reportException
import com.dalveren.luban.api.block.BlockModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.looper.LooperManager
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.block.LuBanMethodBeat
import com.dalveren.luban.module.portal.BasePortalTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.threads.AsyncHandler

class BlockTask(
    property: TaskProperty,
    private var started: Boolean = false,
    private val valid: Boolean = true
) : BasePortalTask(property), LooperManager.LooperCallback {

    companion object {
        const val TASK_NAME = "BLOCK"
        private const val TAG = "BLOCK_Task"

        /**
         * Shared by every BlockTask instance; it stays 0 until run copies sampleRate into it.
         */
        var threshold: Int = 0

        /**
         * A single "blockTask" HandlerThread backs every instance; it is started before its looper
         * is read, because looper would not be ready otherwise.
         */
        private val blockHandler: AsyncHandler by lazySynchronized {
            val handlerThread = HandlerThread("blockTask").apply {
                start()
            }
            AsyncHandler(handlerThread.looper)
        }

        /**
         * The same Runnable instance is posted by startTracing and cleared by stopTracing.
         */
        val blockHandleTask by lazySynchronized(BlockHandleTaskFactory)
    }

    override fun isValid(): Boolean = valid

    override fun isStarted(): Boolean = started

    override fun start() {
        // The flag is set before tracing, so it reflects the call even when tracing throws; the
        // exception is reported instead of propagated.
        started = true
        try {
            startTracing()
        } catch (e: Throwable) {
            reportException(e)
        }
    }

    override fun stop() {
        started = false
        try {
            stopTracing()
        } catch (e: Throwable) {
            reportException(e)
        }
    }

    override suspend fun run() {
        LubanLogger.log(TAG, "BlockTask run: $property")
        // This cast throws ClassCastException unless the config is a BlockMonitor, which is what
        // BlockTaskProvider supplies.
        threshold = (property.config as CcmsApmConfig.BlockMonitor).sampleRate
        if (LuBanMethodBeat.isTraceByteCode) {
            LuBanMethodBeat.start()
        }
    }

    override suspend fun reportAllExistsData() {
        // Missing module api is fatal only when the context flag is set; otherwise it is ignored
        val api: BlockModuleApi? = if (AppContextHolder.isInitialized) {
            ModuleApiRegistry.getModuleApi(BlockModuleApi::class.java)
                ?: throw RuntimeException(
                    "get " + BlockModuleApi::class.java.simpleName + " before init, " +
                        "please check your init logic, and ensure deploy by reflect in SpearCollector"
                )
        } else {
            // Any failure from the registry is turned into null here, so reportExistsData is
            // silently skipped.
            try {
                ModuleApiRegistry.getModuleApi(BlockModuleApi::class.java)
            } catch (e: Throwable) {
                null
            }
        }
        api?.reportExistsData()
    }

    fun startTracing() {
        if (LuBanMethodBeat.isTraceByteCode) {
            if (LuBanMethodBeat.status == LuBanMethodBeat.STATUS.STATUS_STARTED) {
                LuBanMethodBeat.dispatchStart()
            }
        } else {
            // Example: with uiLagThreshold 300, blockHandleTask runs only if stopTracing has not
            // been called within 300 ms.
            blockHandler.postDelayed(
                blockHandleTask,
                CcmsApmConfig.blockMonitor.uiLagThreshold
            )
        }
    }

    override fun stopTracing() {
        if (LuBanMethodBeat.isTraceByteCode) {
            if (LuBanMethodBeat.status == LuBanMethodBeat.STATUS.STATUS_STARTED) {
                LuBanMethodBeat.dispatchEnd()
            }
        } else {
            // A null token clears every callback and message on this handler, which all instances
            // share.
            blockHandler.removeCallbacksAndMessages(null)
        }
    }
}
