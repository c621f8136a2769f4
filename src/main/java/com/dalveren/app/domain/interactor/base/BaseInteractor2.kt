package com.dalveren.app.domain.interactor.base

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.strictmode.StrictModeConfig
import org.androidannotations.api.BackgroundExecutor
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Generic base class for interactors. Contains resources necessary to support all interactors.
 * Also provides handy methods for posting the operations as well as running them.
 */
abstract class BaseInteractor2<in Data : BaseInteractor2.RequestData, Result>(protected val eventBus: EventBus) {
    companion object {
        /**
         * This map lives in the companion, so it is shared by every instance and subclass. Request
         * ids must not collide across interactors.
         */
        private val runningRequests = ConcurrentHashMap<String, RequestData>()

        /** After the delay the id leaves runningRequests and the task goes to the executor. */
        private class DelayedRunnable(private val data: RequestData, private val task: BackgroundExecutor.Task) : Runnable {
            override fun run() {
                runningRequests.remove(data.id)
                BackgroundExecutor.execute(task)
            }
        }
    }

    /**
     * The first post of each instance ignores its delay.
     */
    private var firstRun = true

    /**
     * What work will this interactor do? This should return a result and throw if there are any errors.
     *
     * @param data A generic data. This is initialized with the RequestData (see below) and the variables needed.
     * @return Result given by your interactor.
     * @throws IOException
     * @throws InterruptedException
     */
    @Throws(IOException::class, InterruptedException::class)
    protected abstract fun process(data: Data): Result

    /**
     * What will this interactor do with the results of the process? This happens on a background thread.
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
    fun post2(data: Data) {
        // With delay 500 and delayed true, the first post runs at once and later posts wait 500
        // ms.
        val effectiveDelay = if (firstRun) 0 else data.delay
        firstRun = false

        // Tasks that share serialId run one after another on BackgroundExecutor. The executor
        // delay is 0 because any wait is done through the handler.
        val task = object : BackgroundExecutor.Task(data.id, 0L, data.serialId) {
            override fun execute() {
                val result = doWork(data)
                // A null result means process threw or returned null. In both cases onResult is
                // skipped.
                if (result != null) {
                    onResult(result)
                }
            }
        }

        // The handler path needs both the delayed flag and a positive effective delay. Otherwise
        // the task goes straight to the executor.
        if (data.delayed && effectiveDelay > 0) {
            // While an id is registered, further delayed posts with that id are dropped, not
            // queued.
            if (runningRequests[data.id] == null) {
                runningRequests.put(data.id, data)
                AppThreads.getInstance().handler.postDelayed(DelayedRunnable(data, task), data.delay.toLong())
            }
        } else {
            BackgroundExecutor.execute(task)
        }
    }

    /**
     * Runs the work synchronously on the calling thread.
     */
    fun executeSync(data: Data): Result? {
        // This runs on the caller's thread. Each run has its own strictMode, so background runs of
        // the same instance do not share it.
        return doWork(data)
    }

    /**
     * Calls the "process" function with the given Data. It handles any thrown exceptions. In some cases,
     * exceptions thrown on the BG thread can cause the app to crash. This adds a safety to prevent crashes.
     *
     * @param data Data needed to do work.
     * @return The data processed by the interactor. Null (invalid result) is returned if the process yields
     * any exceptions.
     */
    private fun doWork(data: Data): Result? {
        // strictMode belongs to this run only, so concurrent runs of the instance keep their own id.
        val strictMode = StrictModeConfig()
        strictMode.id = data.id
        strictMode.start()

        var result: Result? = null

        try {
            strictMode.enter()
            result = process(data)
            // This is reached only when process returns. A failure goes to recordException
            // instead.
            strictMode.exit()
        } catch (e: Exception) {
            Logger2.logException(e)
            strictMode.recordException(e)
        }

        return result
    }
}
