package com.dalveren.android.pluginchat.domain.interactor.base

import android.os.Handler
import android.os.Looper
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import org.androidannotations.api.BackgroundExecutor

/**
 * Runs onExecute on the background executor and hands its result to onResult on the main thread.
 * Tasks with the same callback tag run one after another; a debounced request cancels the pending
 * one with the same request tag.
 */
abstract class BaseInteractor<P : BaseInteractor.BaseInteractorParams, R>(protected val eventBus: EventBus) {

    open class BaseInteractorParams(
        val requestTag: String,
        val callbackTag: String,
        val delay: Int,
        val debounce: Boolean
    )

    fun execute(params: P) {
        if (params.debounce) {
            BackgroundExecutor.cancelAll(params.requestTag, false)
        }
        BackgroundExecutor.execute(object : BackgroundExecutor.Task(params.requestTag, params.delay.toLong(), params.callbackTag) {
            override fun execute() {
                try {
                    val result = onExecute(params)
                    mainHandler.post { onResult(result) }
                } catch (th: Throwable) {
                    Logger2.error(th)
                }
            }
        })
    }

    protected abstract fun onExecute(data: P): R

    protected abstract fun onResult(result: R)

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
