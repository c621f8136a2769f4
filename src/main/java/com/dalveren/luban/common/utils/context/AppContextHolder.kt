package com.dalveren.luban.common.utils.context

import android.content.Context

/**
 * Process-wide state of the APM SDK: the application context and the build flags it was
 * started with. isInitialized turns true once a context is set.
 */
object AppContextHolder {

    @JvmField
    @Volatile
    var context: Context? = null

    /** Debug builds throw on misuse instead of only logging. */
    @JvmField
    @Volatile
    var isDebug: Boolean = false

    /** Reports go to the test collectors. */
    @JvmField
    @Volatile
    var isTestEnv: Boolean = false

    @JvmStatic
    val isInitialized: Boolean
        get() = context != null

    @JvmStatic
    val appContext: Context?
        get() = context
}
