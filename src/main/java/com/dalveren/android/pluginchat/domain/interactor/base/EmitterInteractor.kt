package com.dalveren.android.pluginchat.domain.interactor.base

import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.app.util.strictmode.StrictModeConfig
import com.dalveren.plugins.chatinterface.Result2
import java.util.concurrent.ConcurrentHashMap

/**
 * Interactor whose execute may hand any number of results to its emitter. It is run on the
 * background executor by a BaseInteractorTask; a delayed request is parked in pendingData until
 * its DelayedEmitterTask starts it.
 */
abstract class EmitterInteractor(protected val eventBus: EventBus) {

    /**
     * id names the request (and is its key in pendingData), payload is the executor tag that
     * serializes tasks, delay is in milliseconds and only applies when delayEnabled is set.
     */
    open class InteractorParams(val id: String, val payload: String, val delay: Int, val delayEnabled: Boolean)

    fun interface Emitter {
        fun emit(result: Result2<*>)
    }

    val strictModeConfig = StrictModeConfig()

    /** The first run of each instance starts at once, whatever the delay says. */
    var runImmediately = true

    abstract fun execute(data: InteractorParams, emitter: Emitter)

    companion object {
        /** Delayed requests waiting to start, keyed by request id; shared by every interactor. */
        val pendingData = ConcurrentHashMap<String, InteractorParams>()
    }
}
