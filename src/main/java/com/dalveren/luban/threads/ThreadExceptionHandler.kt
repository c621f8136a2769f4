/*
 * Logs every uncaught throwable that the thread pool's crash handler passes on, under the
 * dispatcher tag.
 */
package com.dalveren.luban.threads

import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.threadpool.CrashHandler

internal object ThreadExceptionHandler : CrashHandler.CrashListener {
  override fun onUncaught(t: Thread, e: Throwable) {
    LubanLogger.logThrowable("LuBanDispatcher", e)
  }
}
