/*
 * Sets up one shared Cronet engine and exposes it through the CronetService contract. init fills
 * HostCache, then builds the engine once while holding a lock on the shared holder. The build uses
 * QUIC hints taken from the cached hosts and attaches a metrics listener. The other methods read
 * the holder's engine, initialized flag and listener map. init has to succeed before the
 * interceptor from getInterceptor can send anything through Cronet, because that interceptor uses
 * the normal OkHttp chain while the engine is null.
 */
package com.dalveren.cronet.lib

import android.content.Context
import android.text.TextUtils
import com.dalveren.cronet.entity.Host
import com.dalveren.cronet.lib.inteceptor.CronetInterceptor
import com.dalveren.cronet.lib.response.CronetMetricsListener
import com.dalveren.cronet.lib.utils.HostCache
import com.dalveren.cronet.lib.utils.CronetLog
import com.dalveren.cronet.service.CronetLogListener
import com.dalveren.cronet.service.CronetService
import java.io.File
import okhttp3.Interceptor
import org.chromium.net.ApiVersion
import org.chromium.net.CronetEngine
import org.chromium.net.ExperimentalCronetEngine
import org.chromium.net.impl.CronetUrlRequestContext

internal class CronetServiceImpl : CronetService {
    override fun getHosts(): List<Host> {
        return HostCache.hosts
    }

    override fun setListener(eventListener: CronetLogListener) {
        val singleton = CronetEngineHolder.SingletonHolder.INSTANCE
        // Listeners are keyed by their class, so a second instance of the same class takes the
        // first one's slot; every stored listener is told about failed or canceled requests.
        singleton.services.put(eventListener.javaClass, eventListener)
    }

    override fun isEnabled(): Boolean {
        val singleton = CronetEngineHolder.SingletonHolder.INSTANCE
        return singleton.initialized
    }

    override fun setRetryPolicy(from: Long, to: Long) {
        val engine = CronetEngineHolder.SingletonHolder.INSTANCE.engine
        // Only a CronetUrlRequestContext engine gets the from/to range; a null engine or any other
        // engine type makes this call do nothing.
        if (engine is CronetUrlRequestContext) {
            engine.cleanDiskCacheFromDate(from, to)
        }
    }

    override fun init(context: Context, hosts: List<Host>?) {
        // A null list keeps the hosts already cached; a non-null list replaces them, even when it
        // is empty.
        if (hosts != null) {
            val cacheHosts = HostCache.hosts
            cacheHosts.clear()
            cacheHosts.addAll(hosts)
        }
        val factory = CronetEngineHolder.SingletonHolder.INSTANCE
        synchronized(factory) {
            CronetLog.D("[Init]: status: %s cronet: %s", factory.initialized, ApiVersion.getCronetVersion())
            // The engine is built at most once, and later calls only refresh the host list. That
            // list then no longer changes the QUIC hints of the built engine.
            if (!factory.initialized && factory.engine == null) {
                try {
                    val storagePath = File(context.cacheDir, "cronet-cache")
                    if (!storagePath.exists()) {
                        storagePath.mkdirs()
                    }

                    val builder = ExperimentalCronetEngine.Builder(context)
                    val cronetBuilder: CronetEngine.Builder = builder
                        .enableBrotli(true)
                        .enableHttp2(true)
                        .enableQuic(true)
                        .setStoragePath(storagePath.absolutePath)
                    val ttlMillis = HostCache.cacheTtlMilllis
                    cronetBuilder.enableHttpCache(CronetEngine.Builder.HTTP_CACHE_DISK, ttlMillis)
                    // A host gets a hint only when its name is non-empty and both ports are above
                    // zero, so quicPort 443 with alternate port 0 is skipped. An exception ends
                    // the loop, and the hosts after it get no hint.
                    fun addQuicHint(hosts: List<Host>, builder: ExperimentalCronetEngine.Builder) {
                        try {
                            for (index in hosts.indices) {
                                val host = hosts[index]
                                if (TextUtils.isEmpty(host.host)) {
                                    continue
                                }
                                val port = host.quicPort
                                if (port <= 0) {
                                    continue
                                }
                                val alternateProt = host.quicAlternatePort
                                if (alternateProt <= 0) {
                                    continue
                                }
                                builder.addQuicHint(host.host, port, alternateProt)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    val hosts = HostCache.hosts
                    addQuicHint(hosts, builder)
                    val engine = builder.build()
                    // If a later step in this block throws, engine stays set while initialized
                    // stays false, and the guard above then skips every further build.
                    factory.engine = engine

                    engine.addRequestFinishedListener(CronetMetricsListener(factory.executor))

                    factory.initialized = true
                } catch (e: Throwable) {
                    CronetLog.D("[Error]: init error: {%s}", e.message)
                }
            }
        }
    }

    override fun getInterceptor(): Interceptor {
        CronetLog.D("[interceptor] init")
        return CronetInterceptor()
    }
}
