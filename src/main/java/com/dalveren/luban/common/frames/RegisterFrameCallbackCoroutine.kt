/*
 * Adds a listener to the shared frame set and posts FrameCallbackMgr to the Choreographer only on
 * the first registration, so repeat calls don't post a second callback.
 */
package com.dalveren.luban.common.frames

import android.view.Choreographer
import com.dalveren.luban.base.logger.LubanLogger

private const val TAG = "FrameCallbackMgr"

internal fun registerFrameCallbackCoroutine(
  frameCallbackListener: FrameCallbackListener,
) {
  try {
    FrameCallbackMgr.mFrameCallbackListeners.add(frameCallbackListener)
    if (!FrameCallbackMgr.registered) {
      Choreographer.getInstance().postFrameCallback(FrameCallbackMgr)
      FrameCallbackMgr.registered = true
    }
  } catch (e: Throwable) {
    LubanLogger.e(TAG, e, "")
  }
}
