package com.dalveren.luban.module.pageloading.business

import com.dalveren.filepreview.reportException
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.module.pageloading.data.RnLcPayload

/** Reports React Native local cache entries that grew too large as non-fatal exceptions. */
object DbLargeExceptionMonitor {

    class RnLargeDataException(message: String) : RuntimeException(message)

    fun handleRNLCLargeDataException(payload: RnLcPayload?) {
        if (payload == null) return
        val message = "RN local cache too large: key=${payload.key}, size=${payload.size}, page=${payload.page}"
        LubanLogger.warn("PAGE_LOADING_DbLarge", message)
        reportException(RnLargeDataException(message))
    }
}
