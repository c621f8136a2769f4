package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.interfaces.ExecutorTask
import com.dalveren.shopeetracker.manager.ExecutorsManager
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/** Sends every type's cached events each period seconds while started (the app in foreground). */
object EventSendScheduler {
    private var periodSeconds = 30
    private var future: ScheduledFuture<*>? = null

    @Synchronized
    fun start() {
        if (future != null) return
        future = ExecutorsManager.networkService.scheduleWithFixedDelay(
            ExecutorTask { EventSenderManager.INSTANCE.sendEvents() },
            periodSeconds.toLong(), periodSeconds.toLong(), TimeUnit.SECONDS
        )
    }

    @Synchronized
    fun stop() {
        future?.cancel(false)
        future = null
    }

    /** Takes the config's period; a running schedule restarts with it. */
    @Synchronized
    fun update(period: Int) {
        if (period <= 0 || period == periodSeconds) return
        periodSeconds = period
        if (future != null) {
            stop()
            start()
        }
    }
}
