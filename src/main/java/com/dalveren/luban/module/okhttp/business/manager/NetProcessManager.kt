/*
 * Tracks in-flight OkHttp calls by the identity hash of their Call object, so a call's
 * NetProcessInfo can be looked up; EMPTY is the shared instance the interceptor uses.
 */
package com.dalveren.luban.module.okhttp.business.manager

import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.utils.lru.LruCacheWithExpireTime
import com.dalveren.luban.module.okhttp.data.NetProcessInfo
import okhttp3.Call

internal class NetProcessManager {

    companion object {
        val EMPTY = NetProcessManager()
    }

    // In-flight calls, keyed by the identity hash of the Call
    val cache = LruCacheWithExpireTime<Int, NetProcessInfo>(1024)

    /**
     * Returns null and logs a warning when no entry exists for the call.
     */
    fun findByCall(req: Call): NetProcessInfo? {
        val info = cache.get(System.identityHashCode(req))
        if (info == null) {
            LubanLogger.w(
                "NetProcessManager",
                "[get] can't find call ${System.identityHashCode(req)}"
            )
        }
        return info
    }
}
