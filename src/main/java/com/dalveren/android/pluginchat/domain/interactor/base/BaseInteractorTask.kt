package com.dalveren.android.pluginchat.domain.interactor.base

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.plugins.chatinterface.Result2
import org.androidannotations.api.BackgroundExecutor

class BaseInteractorTask(
    private val interactor: EmitterInteractor<EmitterInteractor.InteractorParams>,
    private val params: EmitterInteractor.InteractorParams,
    id: String,
    delay: Long,
    tag: String
) : BackgroundExecutor.Task(id, delay, tag) {
    override fun execute() {
        // Every result is posted as GET_MESSAGE_SHORTCUTS on the network bus, whatever the
        // interactor.
        val callback = EmitterInteractor.Emitter<Result2<*>> { result ->
            EventBus.post("GET_MESSAGE_SHORTCUTS",
                BusEvent(result),
                EventBus.BusType.NETWORK_BUS)
        }
        val strictModeConfig = interactor.strictModeConfig
        // The params set strict mode before apply and begin read it.
        strictModeConfig.strictMode = params.strictMode
        strictModeConfig.apply()
        try {
            strictModeConfig.begin()
            interactor.execute(params, callback)
            // end runs only when execute returns normally. A throwable skips it and is reported
            // instead.
            strictModeConfig.end()
        } catch (th: Throwable) {
            Logger2.error(th)
            strictModeConfig.reportError(th)
        }
    }
}
