package com.dalveren.sdk

import com.dalveren.app.sdk.modules.ContactSyncManager

/**
 * Process-wide holder of the SDK side of the app's contact module: the listeners of pending
 * contact syncs, keyed by request id, and the bus receiver that hands them their results.
 */
class SdkManager private constructor() {
    /** Made on first use, when its bus receiver registers. */
    val appContactModule: AppContactModule by lazy { AppContactModule() }

    class AppContactModule {
        val listenerRegistry = ContactSyncManager()
    }

    companion object {
        @JvmStatic
        val instance = SdkManager()
    }
}
