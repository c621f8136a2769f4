/*
 * Forwards each KoomStatsListener event to every listener in its set, reporting any listener's
 * exception so the rest still run.
 */
package com.dalveren.luban.common.koom

import com.dalveren.filepreview.reportException
import java.util.concurrent.CopyOnWriteArraySet

internal object KoomAnalysisListenerMgr : KoomStatsListener {

  /**
   * Iteration works on a snapshot, so listeners can be added or removed while an event is being
   * delivered.
   */
  val listeners: MutableSet<KoomStatsListener> = CopyOnWriteArraySet()
  override fun onStatus(status: Int) {
    listeners.forEach {
      try {
        it.onStatus(status)
      } catch (t: Throwable) {
        reportException(t)
      }
    }
  }

  override fun onLeakSummary(leakKeys: List<Pair<String, String>>) {
    listeners.forEach {
      try {
        it.onLeakSummary(leakKeys)
      } catch (t: Throwable) {
        reportException(t)
      }
    }
  }
}
