/*
 * Broadcasts heap-dump report, leak-found and error callbacks to each registered
 * KoomReportCallback, passing the same arguments through unchanged. A throw from one listener is
 * handed to reportException, and delivery continues with the next.
 */
package com.dalveren.luban.common.koom

import com.dalveren.filepreview.reportException
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet

internal object KoomDumpListenerMgr : KoomReportCallback {

  /**
   * As a copy-on-write set, it ignores duplicates, and changes made during a broadcast take effect
   * only for later events.
   */
  val listeners: MutableSet<KoomReportCallback> = CopyOnWriteArraySet()

  override fun onHeapDumpReport(
    reportKey: String,
    hprofFile: File,
    costTime: Long,
    upload: Boolean,
    fdInfo: String,
    threadInfo: String
  ) {
    listeners.forEach {
      try {
        it.onHeapDumpReport(
          reportKey, hprofFile, costTime, upload, fdInfo, threadInfo
        )
      } catch (t: Throwable) {
        reportException(t)
      }
    }
  }

  override fun onLeakFound(reportKey: String, leakCount: Int, errorMsg: String) {
    listeners.forEach {
      try {
        it.onLeakFound(reportKey, leakCount, errorMsg)
      } catch (t: Throwable) {
        reportException(t)
      }
    }

  }

  override fun onError(reportKey: String) {
    listeners.forEach {
      try {
        it.onError(reportKey)
      } catch (t: Throwable) {
        reportException(t)
      }
    }
  }
}
