package com.dalveren.luban.api.nonfatal

/** Non-fatal errors: a caught throwable is stored and reported. */
interface NonFatalModuleApi {

    fun report(t: Throwable)

    suspend fun reportExistsData()
}
