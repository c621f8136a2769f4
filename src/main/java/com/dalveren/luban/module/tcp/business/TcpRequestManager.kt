package com.dalveren.luban.module.tcp.business

import com.dalveren.luban.common.utils.lru.LruCacheWithExpireTime
import com.dalveren.luban.module.tcp.data.TcpInfo

/** The TCP requests waiting for their response, by request id; entries expire after a while. */
internal class TcpRequestManager private constructor() {

    val cache = LruCacheWithExpireTime<String, TcpInfo>(MAX_SIZE)

    companion object {
        private const val MAX_SIZE = 200

        @JvmStatic
        val instance: TcpRequestManager by lazy { TcpRequestManager() }
    }
}
