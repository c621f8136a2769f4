/*
 * Coroutine dispatcher that wraps each block in a RunnableTask and submits it to the shared
 * TaskScheduler under its pool type.
 */
package com.dalveren.luban.threads

import com.dalveren.filepreview.reportException
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.threadpool.PoolType
import com.dalveren.threadpool.TaskScheduler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.CoroutineContext

internal class ThreadPoolDispatcher(val type: PoolType) : CoroutineDispatcher() {

  override fun dispatch(context: CoroutineContext, block: Runnable) {
    try {
      val task = RunnableTask(block)
      // submitted without delay; the fixed pool type is skipped
      if (type != PoolType.Fixed) {
        TaskScheduler.SchedulerHolder.INSTANCE.submit(type, task, 0, 5, 0L, 0L, null, null, null, null, null)
      }
    } catch (e: RejectedExecutionException) {
      // avoid crash if threadPool are full.
      LubanLogger.error("AThreadPool", e, "dispatch failed")
      // A rejected block is rerun on Dispatchers.IO, so the coroutine still resumes.
      Dispatchers.IO.dispatch(context, block)
    } catch (e: Throwable) {
      // Other failures are only reported, and the block is not run.
      reportException(e)
    }
  }
}
