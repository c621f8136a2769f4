package com.dalveren.app.util

import com.ixtefen.android.appkit.logging.Logger2

/**
 * Times a piece of work and logs how long it took under a label.
 */
object TimeLogger {
    /** Runs [block], logs "[label] took N ms" (also when it throws) and returns its result. */
    @JvmStatic
    inline fun <T> measure(label: String, block: () -> T): T {
        val start = System.currentTimeMillis()
        try {
            return block()
        } finally {
            Logger2.log("%s took %dms", label, System.currentTimeMillis() - start)
        }
    }
}
