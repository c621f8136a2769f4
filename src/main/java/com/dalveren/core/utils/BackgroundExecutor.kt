package com.dalveren.core.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Each instance owns one coroutine scope whose jobs run on the main thread.
 */
class BackgroundExecutor {

    // Main-thread scope, created on first use; a failing child does not cancel its siblings.
    val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
}
