package com.dalveren.ubt

import android.os.Bundle

/** Tracks user behaviour (UBT) events. */
interface UbtApi {
    fun trackEvent(operation: String, pageType: String, pageSection: String, targetType: String, params: Map<String, Any>?)

    /** Replaces the session extras; non-empty extras start a new session. */
    fun updateSession(bundle: Bundle)
}
