/*
 * Fans each Choreographer frame out to the FrameCallbackListener set from one singleton callback,
 * which re-posts itself while registered is true. The register and unregister functions edit the
 * set and the flag.
 */
package com.dalveren.luban.common.frames

import android.view.Choreographer
import com.dalveren.filepreview.lazySynchronized
import com.dalveren.filepreview.reportException
import com.dalveren.luban.base.logger.LubanLogger

private const val TAG = "FrameCallbackMgr"

internal object FrameCallbackMgr : Choreographer.FrameCallback {

  private val mFrameCallbackListenersLazy = lazySynchronized {
    mutableSetOf<FrameCallbackListener>()
  }

  val mFrameCallbackListeners by mFrameCallbackListenersLazy

  var registered = false

  override fun doFrame(frameTimeNanos: Long) {
    try {
      // Iterates a copy, so listeners that add or remove themselves inside onFrame don't disturb
      // the loop.
      mFrameCallbackListeners.toList().forEach {
        try {
          it.onFrame(frameTimeNanos)
        } catch (e: Throwable) {
          reportException(e)
        }
      }
      // Re-post so the next frame is delivered while still registered
      if (registered) {
        Choreographer.getInstance().postFrameCallback(this)
      }
    } catch (e: Throwable) {
      LubanLogger.e(TAG, e, "")
    }
  }
}
