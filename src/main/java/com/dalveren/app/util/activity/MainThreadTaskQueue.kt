package com.dalveren.app.util.activity

import android.os.Handler
import android.os.Looper

class MainThreadTaskQueue {

    // Tasks collected until they are flushed to the main thread
    val pendingTasks: Lazy<ArrayList<Runnable>> = lazy { ArrayList() }

    /**
     * Bound to the main looper, so posted tasks run on the main thread whichever thread calls
     * flushPendingTasks.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Each pending task is posted in list order and only runs on a later main-looper pass, never
     * inline here. The list is cleared after posting, so a second flush does not post the same
     * tasks again. Calling flush first creates the list if it was never touched.
     */
    fun flushPendingTasks() {
        pendingTasks.value.forEach(mainHandler::post)
        pendingTasks.value.clear()
    }

}
