package com.dalveren.app.domain.interactor.base

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.strictmode.StrictModeConfig
import org.androidannotations.api.BackgroundExecutor
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * Results arrive through ResultCallback.deliver, which process may call later or more than once.
 */
abstract class BaseCallbackInteractor<in Data : BaseCallbackInteractor.RequestData, Result>(protected val eventBus: EventBus) {
    companion object {
        /**
         * Shared by every instance and subclass, keyed by request id.
         */
        private val runningRequests = ConcurrentHashMap<String, RequestData>()

        /** After the delay the id leaves runningRequests and the task goes to the executor. */
        private class DelayedTask(private val data: RequestData, private val task: BackgroundExecutor.Task) : Runnable {
            override fun run() {
                runningRequests.remove(data.id)
                BackgroundExecutor.execute(task)
            }
        }
    }

    private val strictMode = StrictModeConfig()
    private var firstRun = true

    /**
     * What work will this interactor do? Results should be retrieved through the callback.
     *
     * @param data A generic data. This is initialized with the RequestData (see below) and the variables needed.
     * @param callback Callback used when the result is derived.
     * @throws IOException
     */
    @Throws(IOException::class)
    protected abstract fun process(data: Data, callback: ResultCallback<Result>)

    /**
     * What will this interactor do with the results of the process?
     *
     * @param result Result given by your interactor processing function.
     */
    protected abstract fun onResult(result: Result)

    /**
     * Base request data for any data class that will be used within an interactor.
     */
    open class RequestData(var id: String, var serialId: String, var delay: Int, var delayed: Boolean)

    /**
     * Posts the request data to Android Annotations for background processing. The data passed here will be used
     * in the "process" function.
     */
    fun post(data: Data) {
        // The first post of each instance runs at once whatever delay says. Later posts use
        // data.delay.
        val effectiveDelay = if (firstRun) 0 else data.delay
        firstRun = false

        val task = object : BackgroundExecutor.Task(data.id, 0L, data.serialId) {
            override fun execute() {
                // Each run gets a fresh ResultCallback, so delivered results are kept per run.
                doWork(data, ResultCallback(::onResult))
            }
        }

        if (data.delayed && effectiveDelay > 0) {
            if (runningRequests[data.id] == null) {
                // While an id is registered, later delayed posts with the same id are dropped.
                runningRequests.put(data.id, data)
                AppThreads.getInstance().handler.postDelayed(DelayedTask(data, task), data.delay.toLong())
            }
        } else {
            BackgroundExecutor.execute(task)
        }
    }

    /**
     * Calls the "process" function with the given Data. It handles any thrown exceptions. In some cases,
     * exceptions thrown on the BG thread can cause the app to crash. This adds a safety to prevent crashes.
     *
     * @param data Data needed to do work.
     * @param callback Callback used when the result is derived.
     */
    private fun doWork(data: Data, callback: ResultCallback<Result>) {
        strictMode.id = data.id
        strictMode.start()

        try {
            strictMode.enter()
            process(data, callback)
            // This marks the return of process, not result delivery. A deliver call made after
            // process returns falls outside enter and exit.
            strictMode.exit()
        } catch (e: Exception) {
            // An onResult that throws inside a synchronous deliver is also caught and recorded
            // here.
            Logger2.logException(e)
            strictMode.recordException(e)
        }
    }

    /**
     * Keeps every delivered result and forwards it to the callback, if there is one.
     */
    class ResultCallback<Result>(private val callback: ((Result) -> Unit)?) {
        private val results = ArrayList<Result>()

        fun deliver(result: Result) {
            // The result is stored before the callback runs, so it is kept even if the callback
            // throws. With a null callback it is only stored.
            results.add(result)
            callback?.invoke(result)
        }
    }
}
