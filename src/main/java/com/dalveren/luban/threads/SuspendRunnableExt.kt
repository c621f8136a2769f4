/*
 * Helpers for running tasks on coroutines: one launches a Runnable on LuBanDispatchers.io in
 * GlobalScope after a delay, and the other runs a task once or in a loop paced by the task's
 * intervals.
 */
package com.dalveren.luban.threads

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun runDelayed(runnable: Runnable, delay: Long): Job = GlobalScope.launch(LuBanDispatchers.io) {
  delay(delay)
  runnable.run()
}

// Runs the task once, or keeps running it while it asks to repeat; failures are swallowed.
suspend fun <T : SuspendableRunnable> runOrRepeat(task: T) {
  runCatching {
    if (task is RepeatableRunnable) {
      if (!task.shouldRepeat()) {
        runCatching {
          task.run()
        }
      } else {
        if (!task.runImmediately()) {
          delay(task.nextInterval())
        }
        // The body runs at least once and waits nextInterval after every run, including the last,
        // before shouldRepeat is checked again.
        do {
          runCatching {
            task.run()
          }
          delay(task.nextInterval())
        } while (task.shouldRepeat())
      }
    } else {
      runCatching {
        task.run()
      }
    }
  }
}
