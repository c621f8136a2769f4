package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.ubt.model.UbtEvent

/** Decides, after each cached event, whether its type is due for sending. */
object EventDispatch {
    private const val TAG = "EventDispatch"

    /** Sends the type once its cache holds threshold events and it may upload. */
    fun dispatchStrategy(type: Int) {
        val strategy = EventTypeStrategyManager.dic[type] ?: return
        if (strategy.enable && strategy.shouldUpload && CacheManager.count(type) >= strategy.threshold) {
            EventSenderManager.INSTANCE.sendEventByType(type)
        }
    }

    /** After a batch of http metrics (type 3) was cached. */
    fun dispatchBatchPerformance(count: Int) {
        if (count > 0) dispatchStrategy(3)
    }

    /** A UBT event is kept only while UBT (type 6) is enabled and it names its operation. */
    fun validate(data: UbtEvent): Boolean =
        EventTypeStrategyManager.dic[6]?.enable == true && data.operation.isNotEmpty()

    /** Logs the UBT event just handled, for reading in debug builds. */
    fun dispatchReadValidate(data: UbtEvent) {
        Logger.debug(TAG, "ubt event ${data.operation}")
    }
}
