/*
 * Posted action that forwards an averaged progress value to the manager's callback, if any.
 */
package com.dalveren.sz.mediasdk.function.task

class ProgressUpdateAction(val manager: MediaTaskManager, val progress: Float) : () -> Unit {
    override fun invoke() {
        manager.callback?.onProgressUpdate(progress)
    }

}
