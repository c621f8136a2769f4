/*
 * Launches one task factory per idle pass of the queue, in list order.
 */
package com.dalveren.luban.module.manager

import android.os.MessageQueue
import com.dalveren.luban.module.task.TaskFactory
import kotlin.jvm.internal.Ref

/**
 * 每次主线程空闲时构建并启动一个任务，直到列表中的任务全部启动
 */
public class IdleTaskHandler(
  val index: Ref.IntRef,
  val tasks: List<TaskFactory>
) : MessageQueue.IdleHandler {
  override fun queueIdle(): Boolean {
    val current = index.element++
    tasks.getOrNull(current)?.let {
      TaskManager.buildAndLaunch(it)
    }
    // Returning false after the last index removes the handler; empty lists stop at once.
    return current < tasks.size - 1
  }
}
