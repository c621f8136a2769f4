/*
 * Implements UbtApi by passing user-behaviour events to the tracker and swapping session extras in
 * a task. trackEvent builds an EventBuilder and logs it only when the tracker is initialized and
 * strategy 6 exists and is enabled; otherwise the event is dropped. updateSession hands a
 * SessionResetTask to ExecutorsManager.dataService, and that task replaces the
 * EventExtras.sessionExtras which mergeExtras reads.
 */
package com.dalveren.ubt

import android.os.Bundle
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.shopeetracker.interfaces.ExecutorTask
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.manager.SessionManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.ubt.model.EventBuilder

class UbtReporter : UbtApi {

    override fun trackEvent(
        operation: String,
        pageType: String,
        pageSection: String,
        targetType: String,
        params: Map<String, Any>?
    ) {
        val eventBuilder = EventBuilder(operation, pageSection, pageType, targetType, params)
        if (ShopeeTracker.isInitialized()) {
            val strategy = EventTypeStrategyManager.dic[6]
            if (strategy != null && strategy.enable) {
                EventLogger.logUserBehaviorBuilder(eventBuilder)
            }
        }
    }

    override fun updateSession(bundle: Bundle) {
        // The reset runs through ExecutorsManager.dataService, not directly in this call.
        ExecutorsManager.dataService.execute(ExecutorTask(SessionResetTask(bundle)))
    }

    // Replaces the session extras and refreshes the session id when new extras are given
    class SessionResetTask(private val extras: Bundle) : Runnable {

        override fun run() {
            // sessionActive is set to false on every reset, including resets with an empty bundle.
            EventExtras.sessionExtras = Bundle()
            EventExtras.sessionActive = false

            EventExtras.sessionExtras = extras
            // An empty bundle still replaces the extras, but the session id is kept.
            if (extras.isEmpty) {
                return
            }
            SessionManager.forceRefreshSessionId()
        }
    }
}
