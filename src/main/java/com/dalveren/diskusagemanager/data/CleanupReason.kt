/*
 * A closed set of cleanup reasons, each a singleton object whose toString returns a readable
 * label.
 */
package com.dalveren.diskusagemanager.data

/**
 * Because the class is sealed, a when over it can be exhaustive without an else branch.
 */
sealed class CleanupReason {
    object StorageLimitExceeded : CleanupReason() {
        override fun toString(): String {
            return "Storage limit exceeded"
        }
    }

    object ActiveCleanup : CleanupReason() {
        override fun toString(): String {
            return "Active cleanup"
        }
    }

    object EarlyCleanup : CleanupReason() {
        override fun toString(): String {
            return "Early cleanup"
        }
    }

    object ExtremeCleanup : CleanupReason() {
        override fun toString(): String {
            return "Extreme cleanup"
        }
    }
}
