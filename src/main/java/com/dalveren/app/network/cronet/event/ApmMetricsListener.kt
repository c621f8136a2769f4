/*
 * Fans each Cronet metrics JSON string out to two sets of message sinks: the interceptors on
 * `NetworkFactoryImpl.networkDataSource` and the interceptors of the `NetworkManager` obtained
 * from `ServiceRouter`. `onInfo` passes the payload to `warn`, and `onError` passes it to `trace`.
 * Both callbacks share one lazily resolved `networkService` field, so whichever callback runs
 * first does the lookup.
 */
package com.dalveren.app.network.cronet.event

import android.os.SystemClock
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.okhttpclient.NetworkFactoryImpl
import com.dalveren.arch.network.NetworkManager
import com.dalveren.arch.network.servicerouter.NetworkProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.cronet.service.CronetLogListener
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import com.dalveren.luban.common.utils.page.PageUtils

class ApmMetricsListener : CronetLogListener {
    /**
     * Null until the first callback. After that it holds the manager for the life of this
     * listener, and the lookup is not repeated.
     */
    private var networkService: NetworkManager? = null
    override fun onInfo(jsonMetrics: String) {
        Logger2.b(" Cronet registerAPMS onRequestFinished netWorkMetrics :  $jsonMetrics")
        // `networkDataSource` or its interceptors may be null, for example before the factory has
        // set them up. In that case this first set of sinks is skipped and only the
        // router-provided sinks get the payload.
        if (NetworkFactoryImpl.networkDataSource != null && NetworkFactoryImpl.networkDataSource!!.interceptors != null) {
            for (sink in NetworkFactoryImpl.networkDataSource!!.interceptors) {
                sink.warn(jsonMetrics)
            }
        }

        // The NetworkManager is resolved on the first callback and kept for this instance. The !!
        // throws if no NetworkProvider is registered.
        if (networkService == null) {
            networkService = ServiceRouter.getInstance()
                    .resolveService(NetworkProvider::class.java)!!
                    .getNetworkManager()
        }
        // Always true once the resolution above returns, because the `!!` throws instead of
        // leaving null. The check only guards the `!!` dereference below.
        if (networkService != null){
            for (sink in networkService!!.interceptors) {
                sink.warn(jsonMetrics)
            }
        }
    }

    override fun onError(jsonMetrics: String) {
        // Unlike `onInfo`, this log line carries the current page and the milliseconds since app
        // launch, not the payload itself.
        Logger2.b(" Cronet registerAPMS onRequestStart netWorkMetrics : ${PageUtils.currentPage}  ${SystemClock.uptimeMillis() - LaunchTimeProvider.launchUptimeMillis} ")
        if (NetworkFactoryImpl.networkDataSource != null && NetworkFactoryImpl.networkDataSource!!.interceptors != null) {
            for (sink in NetworkFactoryImpl.networkDataSource!!.interceptors) {
                sink.trace(jsonMetrics)
            }
        }

        // Same lazy resolution as in `onInfo`, repeated so that either callback can run first.
        if (networkService == null) {
            networkService = ServiceRouter.getInstance()
                    .resolveService(NetworkProvider::class.java)!!
                    .getNetworkManager()
        }
        if (networkService != null){
            for (sink in networkService!!.interceptors) {
                sink.trace(jsonMetrics)
            }
        }
    }
}
