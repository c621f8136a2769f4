package com.dalveren.luban.api.koom

/**
 * Non-op implementation of KOOM, which does nothing.
 */
class NoOpKoomModule : KoomModuleApi {

    /**
     * The object and key are not kept, so nothing is watched.
     */
    override fun addWatchObject(obj: Any, key: String) {
        // no-op
    }

    override fun forceDump() {
        // no-op
    }
}
