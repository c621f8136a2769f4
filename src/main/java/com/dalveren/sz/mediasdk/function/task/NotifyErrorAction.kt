/*
 * Posted action that logs the failure code and passes it on, skipped if cancel cleared the
 * callback.
 */
package com.dalveren.sz.mediasdk.function.task

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

class NotifyErrorAction(val manager: MediaTaskManager, val errCode: Int) : () -> Unit {
    override fun invoke() {
        MediaUtils.logInfo(manager.logTag, "notifyCompleted errCode = $errCode")
        manager.callback?.onCompleted(errCode)
    }
}
