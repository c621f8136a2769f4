/*
 * Removes a listener from the shared frame set. Once the set is empty and the callback is
 * registered, it removes the pending Choreographer callback and clears the flag, so doFrame stops
 * re-posting.
 */
package com.dalveren.luban.common.frames

import android.view.Choreographer
import com.dalveren.luban.base.logger.LubanLogger

private const val TAG = "FrameCallbackMgr"

internal fun unRegisterFrameCallbackCoroutine(
  frameCallbackListener: FrameCallbackListener,
) {
  try {
    FrameCallbackMgr.mFrameCallbackListeners.remove(frameCallbackListener)
    if (FrameCallbackMgr.mFrameCallbackListeners.size == 0 && FrameCallbackMgr.registered) {
      Choreographer.getInstance().removeFrameCallback(FrameCallbackMgr)
      FrameCallbackMgr.registered = false
    }
  } catch (e: Throwable) {
    LubanLogger.e(TAG, e, "")
  }
}
