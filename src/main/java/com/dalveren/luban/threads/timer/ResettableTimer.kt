/*
 * Counts down from count to 1, passing each value and the total to the listener, and calls
 * onFinish only when the countdown ends without cancellation or error. start and reset cancel any
 * running countdown and wait for it to end before launching a new one in the given scope. stop
 * cancels without relaunching. All three hold the mutex, so overlapping calls cannot leave two
 * countdowns running.
 */
package com.dalveren.luban.threads.timer

import com.dalveren.luban.base.logger.LubanLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ResettableTimer(val count: Long, val interval: Long, val timerListener: TimerCallback, val scope: CoroutineScope) {
  private var mutex = Mutex()

  private var job: Job? = null

  /**
   * With count 3 and interval 1000, this emits 3, 2 and 1, each followed by a one-second wait, so
   * onFinish comes about three seconds after the start. A count below 1 finishes at once.
   */
  private val tickFlow: Flow<Long> = flow {
    var remain = count
    while (remain >= 1) {
      emit(remain)
      delay(interval)
      remain--
    }
  }.onCompletion { cause: Throwable? ->
    if (cause == null) {
      timerListener.onFinish()
    } else {
      LubanLogger.d("ResettableTimer", "tickProducer cancel or exception , $cause")
    }
  }.onEach { tickValue ->
    timerListener.onTick(tickValue, count)
  }.catch { e ->
    LubanLogger.d("ResettableTimer", "tickProducer catch exception , $e")
  }


  suspend fun start() {
    mutex.withLock {
      job?.apply { cancel(); join() }
      job = tickFlow.launchIn(scope)
    }
  }

  suspend fun stop() {
    mutex.withLock {
      job?.apply {
        cancel()
        join()
      }
      job = null
    }
  }

  suspend fun reset() {
    mutex.withLock {
      job?.apply {
        cancel()
        join()
      }
      job = tickFlow.launchIn(scope)
    }
  }
}
