/*
 * Decides once, at install, whether this user reports HTTP data, and supplies the OkHttp hooks,
 * TCP info builders and the HTTP and TCP task factories. install reads the monitor toggle and
 * sample rate and stores the result through setUserNeedReportHttp; isUserNeedReportHttp returns it
 * and stays at the constructor value until install runs. reportHttpData fills derived fields on a
 * NetInfo and hands it to the protobuf reporter.
 */
package com.dalveren.luban.module

import com.dalveren.luban.api.network.NetworkModuleApi
import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.api.network.tcp.TcpEventListenerApi
import com.dalveren.luban.api.network.tcp.TcpInfoBuilder
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.okhttp.business.HttpTaskProvider
import com.dalveren.luban.module.okhttp.business.eventlistener.OkHttpEventListenerFactoryImpl
import com.dalveren.luban.module.okhttp.business.interceptor.OkHttpInterceptorImpl
import com.dalveren.luban.module.okhttp.data.NetPbInfo
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.tcp.business.TcpEventListener
import com.dalveren.luban.module.tcp.business.TcpNetworkTaskFactory
import com.dalveren.luban.module.tcp.data.TcpInfo
import com.dalveren.luban.report.reporter_pb.PbReporter
import com.dalveren.luban.toggle.ApmToggle
import okhttp3.EventListener
import okhttp3.Interceptor
import java.util.Random

class NetworkModule(private var isUserNeedReportHttp : Boolean = false) : NetworkModuleApi, LubanModule {
    companion object {
        private val TAG = "NETWORK_Module"
    }

    override fun install() {
        LubanLogger.info(TAG, "NetworkModule install")
        // Only a configured percentage of users report http data
        val httpGrayPercent = if (ApmToggle.networkMonitorOn) {
            CcmsApmConfig.networkMonitor.sampleRate
        } else {
            0
        }
        // Worked example: a rate of 30 draws nextInt(100) in 0..99, so 0..29 pass and about 30% of
        // users report; 100 or more always reports and 0 or less, including the toggle off, never
        // does, without a random draw.
        val isUserNeedReportHttp = if (httpGrayPercent >= 100) {
            true
        } else if (httpGrayPercent <= 0) {
            false
        } else {
            Random().nextInt(100) < httpGrayPercent
        }
        // The local val shadows the property, so the result must go through the setter to be
        // stored.
        setUserNeedReportHttp(isUserNeedReportHttp)
    }

    override fun isUserNeedReportHttp(): Boolean {
        return isUserNeedReportHttp
    }

    override fun newTcpInfo(): TcpInfoBuilder = TcpInfo()

    override fun okhttpEventListener(): EventListener.Factory = OkHttpEventListenerFactoryImpl()

    override fun okhttpInterceptor(): Interceptor = OkHttpInterceptorImpl()

    override fun reportHttpData(info: NetInfo) {
        // Total usage is sent plus received bytes, e.g. 200 + 800 = 1000, and that amount is also
        // added to the shared NetInfo.MAX_DATA_USAGE running sum on every report.
        info.taskTotalDataUsage = info.sentBytes + info.receivedBytes
        NetInfo.MAX_DATA_USAGE += info.taskTotalDataUsage
        info.eventType = 1018
        PbReporter.report(NetPbInfo(info), ModuleGlobals.httpReady, ModuleGlobals.reportThreshold)
    }

    override fun setUserNeedReportHttp(isUserNeedReportHttp: Boolean) {
        this.isUserNeedReportHttp = isUserNeedReportHttp
    }

    override fun tcpEventListener(): TcpEventListenerApi = TcpEventListener

    override fun taskFactories(): List<TaskFactory> =
        listOf(
            HttpTaskProvider(ApmToggle.networkMonitorOn, CcmsApmConfig.networkMonitor),
            TcpNetworkTaskFactory(ApmToggle.tcpNetworkMonitorOn, CcmsApmConfig.tcpNetworkMonitor)
        )
    /**
     * This module gives its factories only through taskFactories, so the single-factory hook
     * returns null.
     */
    override fun taskFactory(): TaskFactory? = null
}
