package com.dalveren.android.pluginchat.domain.interactor.base

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.plugins.chatinterface.Result2
import org.androidannotations.api.BackgroundExecutor

class BaseInteractorTask(
    private val interactor: EmitterInteractor,
    private val params: EmitterInteractor.InteractorParams,
    id: String,
    delay: Long,
    tag: String
) : BackgroundExecutor.Task(id, delay, tag) {
    override fun execute() {
        // Every result is posted as GET_MESSAGE_SHORTCUTS on the network bus, whatever the
        // interactor.
        val callback = EmitterInteractor.Emitter { result ->
            EventBus.post("GET_MESSAGE_SHORTCUTS",
                BusEvent(result),
                EventBus.BusType.NETWORK_BUS)
        }
        val strictModeConfig = interactor.strictModeConfig
        // The params set the request id before start and enter read it.
        strictModeConfig.id = params.id
        strictModeConfig.start()
        try {
            strictModeConfig.enter()
            interactor.execute(params, callback)
            // exit runs only when execute returns normally. A throwable skips it and is reported
            // instead.
            strictModeConfig.exit()
        } catch (th: Throwable) {
            Logger2.error(th)
            strictModeConfig.recordException(th)
        }
    }
}
