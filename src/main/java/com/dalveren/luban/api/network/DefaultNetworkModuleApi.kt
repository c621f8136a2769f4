package com.dalveren.luban.api.network

import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.api.network.tcp.TcpError
import com.dalveren.luban.api.network.tcp.TcpEventListenerApi
import com.dalveren.luban.api.network.tcp.TcpInfoBuilder
import okhttp3.EventListener
import okhttp3.Interceptor

/**
 * No-op fallback: OkHttp calls pass through unchanged and no record is kept. The second
 * constructor argument is the default-argument mask of the callers and is not used.
 */
open class DefaultNetworkModuleApi @JvmOverloads constructor(
    private var userNeedReportHttp: Boolean = false,
    @Suppress("UNUSED_PARAMETER") mask: Int = 0
) : NetworkModuleApi {

    override fun isUserNeedReportHttp(): Boolean = userNeedReportHttp

    override fun setUserNeedReportHttp(isUserNeedReportHttp: Boolean) {
        userNeedReportHttp = isUserNeedReportHttp
    }

    override fun okhttpInterceptor(): Interceptor = Interceptor { chain -> chain.proceed(chain.request()) }

    override fun okhttpEventListener(): EventListener.Factory = EventListener.Factory { EventListener.NONE }

    override fun reportHttpData(info: NetInfo) {
    }

    override fun newTcpInfo(): TcpInfoBuilder = NoOpTcpInfo

    override fun tcpEventListener(): TcpEventListenerApi = NoOpTcpListener

    private object NoOpTcpInfo : TcpInfoBuilder {
        override fun pageId(pageId: String) = this
        override fun appStatus(appStatus: Int) = this
        override fun requestId(rid: String) = this
        override fun sentBytes(sentBytes: Long) = this
        override fun receivedBytes(receivedBytes: Long) = this
        override fun taskType(taskType: Int) = this
        override fun requestTime(requestTime: Long) = this
        override fun responseTime(responseTime: Long) = this
        override fun libName(libName: String) = this
        override fun command(command: String) = this
        override fun connectionUUID(connectionUUID: String) = this
        override fun errorCode(errorCode: Int) = this
        override fun errorCause(errorCause: String) = this
    }

    private object NoOpTcpListener : TcpEventListenerApi {
        override fun onNewConnection(id: String, host: String, port: Int) {}
        override fun onConnected() {}
        override fun onConnectionError(error: TcpError) {}
        override fun onRequest(requestId: String, info: TcpInfoBuilder) {}
        override fun onResponse(requestId: String, info: TcpInfoBuilder) {}
    }
}
