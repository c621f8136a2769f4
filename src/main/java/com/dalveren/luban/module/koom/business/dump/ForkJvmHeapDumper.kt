/*
 * Writes an hprof by forking the process with native helpers: the child calls Debug.dumpHprofData
 * and exits, while the parent resumes and waits for it. Native calls are made only when soLoaded
 * is true, both in the constructor's init block and in dump.
 */
package com.dalveren.luban.module.koom.business.dump

import android.os.Debug
import com.dalveren.luban.base.logger.LubanLogger

class ForkJvmHeapDumper : HeapDumper() {
  private external fun init()

  private external fun suspendAndFork(): Int

  private external fun exitProcess()

  private external fun resumeAndWait(pid: Int): Boolean

  companion object {
    private const val TAG = "KOOM_ForkJvmHeapDumper"
  }

  override fun isStrip(): Boolean {
    return false
  }

  init {
    if (soLoaded) {
      init()
    }
  }

  override fun dump(path: String): Boolean {
    LubanLogger.debug(TAG, "dump $path")
    if (!soLoaded) {
      LubanLogger.error(TAG, "dump failed caused by so not loaded")
      return false
    }
    var result = false
    var exp: Throwable? = null
    try {
      LubanLogger.debug(TAG, "before suspend and fork.")
      val pid = suspendAndFork()
      // suspendAndFork returns 0 in the child and the child's pid in the parent; a negative value
      // leaves result false.
      if (pid == 0) {
        // Child process
        try {
          Debug.dumpHprofData(path)
        } finally {
          // exitProcess runs even if the dump throws, so the child never returns into the caller's
          // code.
          exitProcess()
        }
      } else if (pid > 0) {
        // The parent's result is whatever resumeAndWait reports for that child.
        result = resumeAndWait(pid)
        // Parent process
        LubanLogger.debug(TAG, "notify form pid $pid")
      }
    } catch (th: Throwable) {
      exp = th
    }
    // Errors are logged here, and dump returns false instead of throwing.
    exp?.run {
      LubanLogger.error(TAG, "dump failed caused by $this")
      printStackTrace()
    }
    return result
  }
}
