/*
 * Holds the library's coroutine dispatchers: one on the main looper with async messages, and three
 * backed by the shared thread pool types.
 */
package com.dalveren.luban.threads

import android.os.Looper
import com.dalveren.threadpool.CrashHandler
import com.dalveren.threadpool.PoolType
import kotlinx.coroutines.android.asCoroutineDispatcher

internal object LuBanDispatchers {

  /**
   * Runs before the dispatcher fields are built, so pool crashes are logged from the first use.
   */
  init {
    CrashHandler.getInstance().setCrashListener(ThreadExceptionHandler)
  }

  val fastMain = AsyncHandler(Looper.getMainLooper(), true).asCoroutineDispatcher("fast-main")

  val io = ThreadPoolDispatcher(PoolType.IO)
  val cpu = ThreadPoolDispatcher(PoolType.CPU)
  val single = ThreadPoolDispatcher(PoolType.Single)
}
