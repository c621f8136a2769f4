/*
 * Handler that reports any throwable from dispatching or sending messages instead of crashing.
 * When asked, it marks every sent message asynchronous.
 */
package com.dalveren.luban.threads

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.dalveren.filepreview.reportException

@Suppress("DEPRECATION")
class AsyncHandler constructor(
    looper: Looper,
    private val asyncMessages: Boolean = false
) : Handler(looper) {

  override fun dispatchMessage(msg: Message) {
    try {
      super.dispatchMessage(msg)
    } catch (e: Throwable) {
      reportException(e)
    }
  }

  override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
    try {
      // Asynchronous messages are not held back by sync barriers on the looper. The setter is only
      // called on API 22 and above.
      if (Build.VERSION.SDK_INT >= 22 && asyncMessages) {
        msg.isAsynchronous = true
      }
      return super.sendMessageAtTime(msg, uptimeMillis)
    } catch (e: Throwable) {
      reportException(e)
      return false
    }
  }
}
