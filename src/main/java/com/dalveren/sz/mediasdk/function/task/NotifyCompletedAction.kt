/*
 * Posted action that logs and reports success, code 0, to the manager's callback if one is still
 * set.
 */
package com.dalveren.sz.mediasdk.function.task

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

class NotifyCompletedAction(val manager: MediaTaskManager) : () -> Unit {

    override fun invoke() {
        MediaUtils.logInfo(manager.logTag, "notifyCompleted")
        manager.callback?.onCompleted(0)
    }
}
