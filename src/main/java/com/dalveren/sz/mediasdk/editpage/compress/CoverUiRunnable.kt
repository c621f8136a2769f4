/*
 * Posted through appSession, it forwards the cover path to a DraftSaveTask on the activity's UI
 * thread, and drops it if the activity was collected.
 */
package com.dalveren.sz.mediasdk.editpage.compress

import com.dalveren.sz.mediasdk.editpage.DraftSaveTask

class CoverUiRunnable(private val request: CoverRequest, private val coverPath: String) :
    Runnable {
    override fun run() {
        val activity = request.activityRef?.get()
        if (activity != null) {
            activity.runOnUiThread(DraftSaveTask(activity, coverPath))
        }
    }
}
