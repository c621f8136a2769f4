package com.dalveren.luban.api.nonfatal

/** No-op fallback: errors are dropped. */
class DefaultNonFatalModuleApi : NonFatalModuleApi {

    override fun report(t: Throwable) {
    }

    override suspend fun reportExistsData() {
    }
}
