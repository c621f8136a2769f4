/*
 * Treats a group of functions as one job. Execute registers a FunctionRunner on each function, and
 * each runner records its function's progress and status. dispatchProgress averages these values
 * and passes a progress, completion or error action to runOnMainThread. The state goes from 0 to 1
 * and then to 3, and the checks made under synchronized(this) keep a final notification from being
 * posted twice.
 */
package com.dalveren.sz.mediasdk.function.task

import com.dalveren.sz.mediasdk.function.MainThreadTask
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionListener
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import java.util.LinkedList

/**
 *  1. 每个MediaTaskManager只能执行一次[execute]
 *  2. [MediaTaskManager]是开放的，调用方需要承担调用错误的风险。[state]表示当前状态，用来给调用方冗余状态检查的权利。
 *
 *  Task states: 0 idle, 1 running, 3 completed. Function runner states use the same values.
 */
class MediaTaskManager internal constructor(functions: List<BaseFunction>, callback: FunctionListener?) :
    MainThreadTask() {
    var callback: FunctionListener? = callback

    val functions: LinkedList<FunctionRunner> = LinkedList()

    val logTag = "SSZMediaManager"

    companion object {
        /**
         * Example: runners at 1, 1 and 0.4 average to 0.8, so a progress action is posted. Once
         * all three are at 1 with status 3, completion is posted instead.
         */
        private fun dispatchProgress(task: MediaTaskManager) {
            synchronized(task) {
                if (task.state == 1) {
                    var progress: Float = 0F
                    for (runner in task.functions) {
                        progress += runner.progress
                    }
                    progress /= task.functions.size
                    // A runner can report progress 1 before its onCompleted arrives, so an average
                    // of 1 is not enough. Every status must also be 3.
                    if (progress >= 1) {
                        var isAllCompleted = true
                        for (runner in task.functions) {
                            if (runner.status != 3) {
                                isAllCompleted = false
                                break
                            }
                        }
                        if (isAllCompleted) {
                            task.runOnMainThread(NotifyCompletedAction(task))
                            task.state = 3
                            return
                        }
                    }
                    task.runOnMainThread(ProgressUpdateAction(task, progress))
                }
            }
        }
    }

    init {
        for (function in functions) {
            this.functions.add(FunctionRunner(function))
        }
    }

    override fun cancel() {
        // Only the callback is cleared, so queued actions find it null and deliver nothing. The
        // functions themselves are not cancelled here.
        callback = null
    }

    override fun execute() {
        when (state) {
            0 -> {

            }
            else -> {
                return
            }
        }
        // With no functions, success is reported at once, and dispatchProgress never divides by
        // zero.
        if (functions.isEmpty()) {
            state = 3
            runOnMainThread {
                MediaUtils.logInfo(logTag, "notifyCompleted - start")
                callback?.onCompleted(0)
            }
            return
        }

        state = 1
        functions.forEach {
            // Only idle runners start. Each is reset to progress 0 and attached to its function
            // through addCallback.
            if (it.status == 0) {
                it.status = 1
                it.progress = 0F
                it.function.addCallback(it)
            }
        }
    }

    inner class FunctionRunner(val function: BaseFunction) : FunctionListener {

        @Volatile
        var progress = 0F
        @Volatile
        var status = 0

        override fun onCompleted(errCode: Int) {
            if (errCode == 0) {
                status = 3
                progress = 1F
                dispatchProgress(this@MediaTaskManager)
            } else {
                // Under the manager's lock, only the first failure while running is reported.
                // Later failures find state 3 and are ignored.
                synchronized(this@MediaTaskManager) {
                    // 有一个失败了就整个失败
                    if (state == 1) {
                        runOnMainThread(NotifyErrorAction(this@MediaTaskManager, errCode))
                        state = 3
                        // 暂停其他所有方法
                        for (entry in functions) {
                            if (entry.status != 3) {
                                entry.function.cancel()
                                entry.function.running = false
                                entry.function.callbacks.remove(entry)
                            }
                        }
                    }
                }
            }
            // The runner detaches itself from its function after both success and failure.
            function.callbacks.remove(this)
        }

        override fun onProgressUpdate(progress: Float) {
            // Lower values are dropped so the average never goes backwards. Updates are also
            // dropped once the runner has left status 1.
            if (this.progress > progress) {
                return
            }
            if (status != 1) {
                return
            }
            this.progress = progress
            dispatchProgress(this@MediaTaskManager)
        }


    }

}
