/*
 * Relays file start, progress and finish events keyed by fileKey to every registered
 * KoomEventListener, keeping one listener's failure from stopping the others.
 */
package com.dalveren.luban.common.koom

import com.dalveren.filepreview.reportException
import java.util.concurrent.CopyOnWriteArraySet

internal object KoomFileListenerMgr : KoomEventListener {

  /**
   * Holds each listener at most once. Adding or removing one mid-broadcast leaves the current
   * iteration untouched, because CopyOnWriteArraySet iterates a snapshot.
   */
  val listeners: MutableSet<KoomEventListener> = CopyOnWriteArraySet()

  override fun onStart(fileKey: String) {
    listeners.forEach {
      try {
        it.onStart(fileKey)
      } catch (t: Throwable) {
        reportException(t)
      }
    }
  }

  override fun onProgress(fileKey: String, progress: Int) {
    listeners.forEach {
      try {
        it.onProgress(fileKey, progress)
      } catch (t: Throwable) {
        reportException(t)
      }
    }
  }

  override fun onFinish(fileKey: String) {
    listeners.forEach {
      try {
        it.onFinish(fileKey)
      } catch (t: Throwable) {
        reportException(t)
      }
    }
  }
}
