package com.dalveren.friendcommon.external.module

/**
 * Told once the app has attached every contact module to the ContactModuleRegistry.
 */
interface ModuleCallback {
    fun doRegisterComplete()
}
