/*
 * Singleton entry point that resolves hostnames through an HTTP DNS service, keeping all shared
 * state in DnsRuntime. init must run first; it loads the enabled flag from shared preferences,
 * defaulting to off. setOkHttpClient, setBuilder, setAPMListener, updateServerConfig,
 * supportDomains and getIPByDomain all do nothing or return null while that flag is false.
 * setOkHttpClient builds the Retrofit service once, then loads the cached or bundled server config
 * and preloads domains. getIPByDomain answers only for domains that config lists, returning cached
 * IPs within TTL and otherwise null.
 */
package com.dalveren.httpdns

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import com.dalveren.filepreview.isValidDomain
import com.dalveren.httpdns.dns.DnsConfig
import com.dalveren.httpdns.dns.DomainPreloader
import com.dalveren.httpdns.dns.LogListener
import com.dalveren.httpdns.dns.ServerConfigFetcher
import com.dalveren.httpdns.entity.ServerConfigResponse
import com.dalveren.httpdns.listener.ApmListener
import com.dalveren.httpdns.network.DnsHeaderInterceptor
import com.dalveren.httpdns.network.HttpDnsHostnameVerifier
import com.dalveren.httpdns.network.RequestHeaders
import com.dalveren.httpdns.service.HttpDnsService
import com.dalveren.httpdns.utils.AssetReader
import com.dalveren.httpdns.utils.ConfigPrefs
import com.dalveren.httpdns.utils.HttpDnsConstants
import com.dalveren.httpdns.utils.JsonUtils
import com.dalveren.httpdns.utils.Logger2
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

class HttpDNS private constructor() {
    /**
     * Created on first getInstance call, and the JVM's class initialisation makes that creation
     * thread-safe.
     */
    private object SingletonHolder {
        val INSTANCE = HttpDNS()
    }

    private var mContext: Context? = null
    private var mSecKey: String? = null
    /**
     * One-way guard: once set it is never reset, so later setOkHttpClient calls with another
     * client are ignored.
     */
    private var initOkHttpClient = false
    /**
     * Set before setOkHttpClient checks the enabled flag, so if HTTP DNS is off at the first call,
     * later calls do nothing.
     */
    private var isDNSInit = false

    init {
        String.format("", version)
    }

    /**
     * Invalid names are ignored; a downgraded host makes getIPByDomain return null while
     * refreshDowngradedHost reports it.
     */
    fun disableHost(host: String) {
        if (!isValidDomain(host)) {
            return
        }

        DnsRuntime.domainCache.downgradeHost(host)
    }

    val configuration: DnsConfig
        get() = DnsRuntime.configuration

    val context: Context?
        get() = mContext

    /**
     * @return IPArrayList[NOTE : The IPArrayList may be null]
     */
    fun getIPByDomain(host: String): ArrayList<String>? {
        var ipArrayList: ArrayList<String>? = null
        if (!isValidDomain(host)) {
            return null
        }

        val domainResolver = DnsRuntime.domainCache
        // The whole lookup holds the shared DomainResolver's lock, so concurrent lookups run one
        // at a time; every early exit leaves ipArrayList null.
        synchronized(domainResolver) {
            val startTime = System.currentTimeMillis()
            if (!DnsRuntime.configuration.enabled) {
                return@synchronized
            }

            val serverConfig = DnsRuntime.serverConfigManager.serverConfig
            var isSupport = false
            // Exact, case-sensitive linear match: with support_domains ["a.com"], host "b.a.com"
            // is unsupported and gets null. A missing server config also gives null.
            if (serverConfig != null) {
                val domains = serverConfig.support_domains
                if (domains != null && domains.size > 0) {
                    val size = domains.size
                    for (position in 0 until size) {
                        if (TextUtils.equals(host, domains[position])) {
                            isSupport = true
                            break
                        }
                    }
                }
            }

            if (!isSupport) {
                Logger2.info("ResolveDomain", "unsupport domain, server config dosen't contain (" + host + ") Thread:" + Thread.currentThread().id + " FuncStub >>> getIpByHost stub2 :" + (System.currentTimeMillis() - startTime))
                return@synchronized
            }

            if (domainResolver.refreshDowngradedHost(host)) {
                Logger2.info("ResolveDomain", "host:$host status is downgrade")
                return@synchronized
            }

            // On a cache miss this call returns null after starting resolveHost, so
            // HttpDnsResolver falls back to system DNS this time.
            val domain = domainResolver.getOrLoadDomain(host)
            if (domain == null || domain.domainResponse == null) {
                Logger2.info("ResolveDomain", "domain resolve cache == null, will request and update domain cache Thread:" + Thread.currentThread().id + " FuncStub >>> getIpByHost stub3 :" + (System.currentTimeMillis() - startTime))
                domainResolver.resolveHost(host)
                return@synchronized
            }

            // An answer that fails checkTTL also yields null, and no resolve is started on that
            // path.
            if (domainResolver.checkTTL(domain)) {
                Logger2.info("ResolveDomain", "[Success]domain resolve result: host [$host" + domain.domainResponse?.ips?.toString() + "] Thread:" + Thread.currentThread().id + " FuncStub >>> getIpByHost stub4 :" + (System.currentTimeMillis() - startTime))
                val resultResponse = domain.domainResponse
                if (resultResponse != null) {
                    ipArrayList = resultResponse.ips
                }
            }
        }
        return ipArrayList
    }

    val secKey: String?
        get() = mSecKey

    /**
     * Null both when disabled and when no server config has been loaded yet.
     */
    val supportDomains: List<String>? get() {
        if (!DnsRuntime.configuration.enabled) {
            return null
        }

        var domains: List<String>? = null
        val serverConfig = DnsRuntime.serverConfigManager.serverConfig
        if (serverConfig != null) {
            domains = serverConfig.support_domains
        }
        return domains
    }

    /**
     * Delegates with a fixed default app name.
     */
    fun init(context: Context, secKey: String) {
        init(context, secKey, "shopee")
    }

    fun initWithDefaultOkHttpClient() {
        if (isDNSInit) {
            return
        }
        isDNSInit = true

        setOkHttpClient(null)
    }

    fun setAPMListener(apmListener: ApmListener) {
        val configuration = DnsRuntime.configuration
        if (!configuration.enabled) {
            return
        }
        configuration.resolveListener = apmListener
    }

    fun setBuilder(builder: OkHttpClient.Builder?) {
        setBuilder(builder, true)
    }

    /**
     * Applied regardless of the enabled flag.
     */
    fun setLogListener(listener: LogListener?) {
        Logger2.logListener = listener
    }

    /**
     * When disabled it returns before setting initOkHttpClient, so it can still run later once
     * enabled.
     */
    fun setOkHttpClient(client: OkHttpClient?) {
        if (!DnsRuntime.configuration.enabled) {
            return
        }
        if (initOkHttpClient) {
            return
        }
        initOkHttpClient = true

        // Init retrofit
        val retrofit2Builder = Retrofit.Builder()
        retrofit2Builder.baseUrl(String.format("https://%s", HttpDnsConstants.serverHost))
        val factory = RxJava2CallAdapterFactory.create()
        retrofit2Builder.addCallAdapterFactory(factory)
        // Only the default builder gets HttpDnsResolver, the hostname verifier and the header
        // interceptor; a caller-supplied client is used unchanged.
        if (client == null) {
            val builder = OkHttpClient().newBuilder()
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)

            setBuilder(builder)
            retrofit2Builder.client(builder.build())
        } else {
            retrofit2Builder.client(client)
        }

        val retrofit = retrofit2Builder.build()
        // Assigned to a shared static, so every request made through RequestHeaders uses this one
        // Retrofit service.
        RequestHeaders.service = retrofit.create(HttpDnsService::class.java)

        if (DnsRuntime.configuration.enabled) {
            initLocalConfig()
        }
    }

    /**
     * 由 APP 主动下拉动态配置
     */
    fun updateServerConfig() {
        val startTime = System.currentTimeMillis()

        if (!DnsRuntime.configuration.enabled) {
            return
        }

        // On the main thread the fetch goes to the pool so the UI thread is not blocked; elsewhere
        // it runs synchronously on the caller's thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            DnsRuntime.executor.execute { DnsRuntime.serverConfigManager.requestServerConfig() }
            Logger2.info("HttpDNS", "FuncStub >>> Thread: " + Thread.currentThread().id + "  updateServerConfig stub1 times: " + (System.currentTimeMillis() - startTime))
        } else {
            DnsRuntime.serverConfigManager.requestServerConfig()
            Logger2.info("HttpDNS", "FuncStub >>> Thread:" + Thread.currentThread().id + "  updateServerConfig stub2 times: " + (System.currentTimeMillis() - startTime))
        }
    }

    /**
     * @param enabled true 启用 httpDns enabled false 禁用 httpDns
     */
    fun updateToggle(enabled: Boolean) {
        // The flag is persisted only once init has created the editor; the in-memory flag changes
        // either way. HttpDnsResolver checks it on every lookup, so disabling falls back to system
        // DNS.
        if (ConfigPrefs.editor != null) {
            ConfigPrefs.editor?.putBoolean("DNS_ENABLED_KEY", enabled)
            ConfigPrefs.editor?.commit()
        }
        DnsRuntime.configuration.enabled = enabled
    }

    fun init(context: Context, secKey: String, appName: String) {
        // TEST_MODE must be set through setTestMode before init; it overrides the server host and
        // preload data before anything reads them.
        if (TEST_MODE) {
            HttpDnsConstants.serverHost = ""
            DomainPreloader.encodedData = ""
        }
        mContext = context
        mSecKey = secKey

        DnsRuntime.configuration.appName = appName

        // The first preferences and editor are kept, so repeated init calls reuse them.
        if (ConfigPrefs.prefs == null) {
            ConfigPrefs.prefs = context.getSharedPreferences("", Context.MODE_PRIVATE)
        }
        if (ConfigPrefs.editor == null) {
            ConfigPrefs.editor = ConfigPrefs.prefs!!.edit()
        }
        // Unless updateToggle(true) was persisted earlier, HTTP DNS starts disabled.
        DnsRuntime.configuration.enabled = if (ConfigPrefs.prefs != null && !TextUtils.isEmpty("DNS_ENABLED_KEY")) ConfigPrefs.prefs!!.getBoolean("DNS_ENABLED_KEY", false) else false
    }

    fun setBuilder(builder: OkHttpClient.Builder?, needInterceptor: Boolean) {
        if (!DnsRuntime.configuration.enabled) {
            return
        }
        if (builder != null) {
            // The verifier and resolver are reinstalled on every call, even when the early return
            // below skips the interceptor.
            builder.hostnameVerifier(HttpDnsHostnameVerifier())
            builder.dns(HttpDnsResolver())
            if (needInterceptor) {
                // Prevents a second DnsHeaderInterceptor when the same builder is passed twice.
                for (i in builder.interceptors()) {
                    if (i is DnsHeaderInterceptor) {
                        return
                    }
                }
                builder.addInterceptor(DnsHeaderInterceptor())
            }
        }
    }

    private fun initLocalConfig() {
        val manager: ServerConfigFetcher = DnsRuntime.serverConfigManager
        // The started flag makes this run once per process.
        if (manager.started) {
            return
        }
        manager.started = true

        val cachedConfig = manager.getLocalServerConfig()
        // A locally cached server config wins over the bundled asset; asset errors are swallowed,
        // which can leave serverConfig null so that every host is unsupported.
        if (!TextUtils.isEmpty(cachedConfig)) {
            manager.serverConfig = JsonUtils.fromJson(cachedConfig, ServerConfigResponse::class.java)
        } else {
            try {
                val inner = AssetReader.readAsset(DomainPreloader.encodedData)
                Logger2.info("InnerConfig", "load inner config:$inner ")
                manager.applyServerConfig(inner, true)
            } catch (ignored: Exception) {
            }
        }

        // 主线程上交给线程池预加载域名
        val startTime = System.currentTimeMillis()
        if (Looper.getMainLooper() == Looper.myLooper()) {
            DnsRuntime.executor.execute { DomainPreloader.preloadDomains() }
        } else {
            DomainPreloader.preloadDomains()
            Logger2.info("InnerConfig", "FuncStub >>> Thread:" + Thread.currentThread().id + "  preloadDomains stub2 times:" + (System.currentTimeMillis() - startTime))
        }
    }

    companion object {
        private const val TAG = "HttpDNS"
        private const val VERSION = "1.0.9"
        private var TEST_MODE = false

        /**
         * 获取对应版本
         *
         * @return version
         */
        @JvmStatic
        val version: String
            get() = VERSION

        @JvmStatic
        fun getInstance(): HttpDNS = SingletonHolder.INSTANCE

        /**
         * @param testMode true 使用测试环境
         */
        @JvmStatic
        fun setTestMode(testMode: Boolean) {
            TEST_MODE = testMode
        }
    }
}
