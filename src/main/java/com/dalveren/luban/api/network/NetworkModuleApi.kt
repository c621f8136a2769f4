package com.dalveren.luban.api.network

import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.api.network.tcp.TcpEventListenerApi
import com.dalveren.luban.api.network.tcp.TcpInfoBuilder
import okhttp3.EventListener
import okhttp3.Interceptor

/** HTTP and TCP monitor: OkHttp hooks, TCP events and HTTP records. */
interface NetworkModuleApi {

    fun isUserNeedReportHttp(): Boolean

    fun setUserNeedReportHttp(isUserNeedReportHttp: Boolean)

    fun okhttpInterceptor(): Interceptor

    fun okhttpEventListener(): EventListener.Factory

    fun reportHttpData(info: NetInfo)

    fun newTcpInfo(): TcpInfoBuilder

    fun tcpEventListener(): TcpEventListenerApi
}
