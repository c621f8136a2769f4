/*
 * Suspends for delayMillis and then runs block on the caller's context.
 */
package com.dalveren.luban.threads

import kotlinx.coroutines.delay

class DelayedRunnable(private val delayMillis: Long, private val block: Runnable) {
  suspend operator fun invoke() {
    delay(delayMillis)
    block.run()
  }
}
