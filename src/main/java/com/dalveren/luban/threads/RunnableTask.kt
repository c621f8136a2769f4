/*
 * Wraps a Runnable as a thread-pool task and reports anything it throws, so no throwable leaves
 * onDoTask.
 */
package com.dalveren.luban.threads

import com.dalveren.filepreview.reportException
import com.dalveren.threadpool.TaskBody

internal class RunnableTask(private val runnable: Runnable) : TaskBody<Any> {

  override fun onDoTask() {
    try {
      runnable.run()
    } catch (e: Throwable) {
      reportException(e)
    }
  }
}
