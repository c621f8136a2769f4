package com.dalveren.friendcommon.external.module

/**
 * The callback (FriendInitializer) that ContactModuleRegistry tells when registration completes.
 */
object ModuleCallbackRegistry {
    @JvmStatic
    @Volatile
    var callback: ModuleCallback? = null
}
