package com.dalveren.core.dynamicdelivery.globalsplitinstall

/**
 * Told each state change of the install sessions.
 */
fun interface SplitInstallListener {
    fun onStateUpdate(state: SplitInstallSessionState)
}
