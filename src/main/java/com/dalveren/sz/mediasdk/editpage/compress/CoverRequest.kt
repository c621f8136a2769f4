/*
 * Carries a job id and a weak reference to the edit activity, so a long cover job does not keep
 * the activity alive, and posts finished covers to it through AppThreads' appSession.
 */
package com.dalveren.sz.mediasdk.editpage.compress

import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.sz.mediasdk.editpage.SSZMultipleEditActivity
import java.lang.ref.WeakReference

class CoverRequest(var jobId: String?, activity: SSZMultipleEditActivity) {
    var activityRef: WeakReference<SSZMultipleEditActivity>? = WeakReference(activity)

    companion object {
        // Hands the generated cover path back to the edit activity
        fun deliverResult(request: CoverRequest, coverPath: String) {
            val threads = AppThreads.getInstance()
            val runnable = CoverUiRunnable(request, coverPath)
            threads.appSession.post(runnable)
        }
    }
}
