/*
 * Holds the shared parts for building OkHttp clients: one cookie jar container backed by
 * AppCookieJar and two disk caches created at construction. createClientBuilder assembles a
 * builder with dispatcher limits, timeouts, that cookie jar, optional client-certificate TLS, HTTP
 * DNS, an APM interceptor and header network interceptors. addCronetInterceptors adds the same
 * header interceptors as wrapped application interceptors. OkHttpClientProvider2 reuses
 * configureSsl, createCache and cookieJarContainer through NetworkModule2.
 */
package com.dalveren.app.application

import com.facebook.react.modules.network.ReactCookieJarContainer
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.network.AcEnvInterceptor
import com.dalveren.app.network.CsrfInterceptor
import com.dalveren.app.network.antifraud.SapSignInterceptor
import com.dalveren.app.network.cronet.interceptor.CookieBridgeInterceptor
import com.dalveren.app.network.cronet.interceptor.NetworkDelegateInterceptor
import com.dalveren.app.network.eventlistener.NetworkEventListenerFactory
import com.dalveren.app.network.http.cert.ToggleCertPinning
import com.dalveren.app.network.keymanagers.ClientCertInterceptor
import com.dalveren.app.network.keymanagers.KeyManagerRegistry
import com.dalveren.app.network.useragent.UserAgentInterceptor
import com.dalveren.app.network.util.OkHttpDispatcherConfig
import com.dalveren.app.tracking.splogger.HrsTrackingInterceptor
import com.dalveren.app.tracking.splogger.helper.SploggerHelper
import com.dalveren.app.util.AppCookieJar
import com.dalveren.luban.api.network.okhttp.interceptor.LubanOkHttpInterceptor
import com.dalveren.luban.api.storage.StorageModuleApi
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.io.File
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.Objects
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

class HttpClientConfig {

    /**
     * Declared above init, so it already exists when init installs AppCookieJar; every builder and
     * CookieBridgeInterceptor shares this container.
     */
    var cookieJarContainer = ReactCookieJarContainer()

    var networkingCache: Cache

    var frescoCache: Cache

    init {
        cookieJarContainer.setCookieJar(AppCookieJar())

        // 10485760 bytes = 10 × 1024 × 1024, a 10 MiB cap for this folder.
        networkingCache = createCache(
            ShopeeApplication.get().cacheDir,
            "REACT_HTTP_CACHE_NETWORKING",
            10485760L
        )

        frescoCache = createCache(
            ShopeeApplication.get().cacheDir,
            "REACT_HTTP_CACHE_FRESCO",
            (SettingConfigStore.getInstance().reactFrescoDiskCacheSize).toLong()
        )
    }

    /**
     * Each header interceptor is wrapped in NetworkDelegateInterceptor and added after the cookie
     * bridge; OkHttp runs application interceptors in the order added.
     */
    fun addCronetInterceptors(builder: OkHttpClient.Builder) {
        builder.addInterceptor(CookieBridgeInterceptor(this.cookieJarContainer))
        builder.addInterceptor(NetworkDelegateInterceptor(UserAgentInterceptor()))
        builder.addInterceptor(NetworkDelegateInterceptor(AcEnvInterceptor()))
        builder.addInterceptor(NetworkDelegateInterceptor(SapSignInterceptor()))
        builder.addInterceptor(NetworkDelegateInterceptor(CsrfInterceptor()))
    }

    fun createClientBuilder(
        dispatcher: Dispatcher,
        cache: Cache,
        toggleCertPinning: ToggleCertPinning
    ): OkHttpClient.Builder {

        if (OkHttpDispatcherConfig.dispatcherEnabled) {
            dispatcher.setMaxRequests(OkHttpDispatcherConfig.getMaxThreads())
            dispatcher.setMaxRequestsPerHost(OkHttpDispatcherConfig.getMaxThreadsPerHost())
        }
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .dispatcher(dispatcher)
            .cookieJar(cookieJarContainer)

        // configureSsl runs before the APM interceptor is added, so any ClientCertInterceptor it
        // adds comes earlier in the application chain.
        configureSsl(builder)
        AppKitTools.initHttpDns(builder)

        val interceptor =
            ApmManager.getNetworkHttpManager().api?.okhttpInterceptor()
                ?: LubanOkHttpInterceptor()
        builder.addInterceptor(interceptor)
        builder.eventListenerFactory(NetworkEventListenerFactory)
        // A CertificatePinner built with no pins, so this builder makes no pin checks.
        builder.certificatePinner(CertificatePinner.Builder().build())
        builder.cache(cache)
        // Network interceptors run in added order: user agent, AC environment, SAP sign, CSRF;
        // HrsTrackingInterceptor, added between them, is an application interceptor.
        builder.addNetworkInterceptor(UserAgentInterceptor())
        builder.addNetworkInterceptor(AcEnvInterceptor())
        if (SploggerHelper.isEnabled()) {
            builder.addInterceptor(HrsTrackingInterceptor())
        }
        builder.addNetworkInterceptor(SapSignInterceptor())
        builder.addNetworkInterceptor(CsrfInterceptor())
        return builder
    }

    /**
     * Acts only when the KeyManagerRegistry is enabled: it adds ClientCertInterceptor and, if a
     * TLS context can be built, installs that context's socket factory.
     */
    fun configureSsl(builder: OkHttpClient.Builder) {
        val registry = KeyManagerRegistry.Holder.instance
        val enable = registry.enabled

        if (enable) {
            try {
                var sslSocketFactory: SSLSocketFactory? = null
                try {
                    val sslContext = SSLContext.getInstance("TLS")
                    sslContext.init(
                        arrayOf(registry.keyManagerStore),
                        arrayOf(registry.trustManager as X509TrustManager?),
                        null
                    )
                    sslSocketFactory = sslContext.socketFactory
                } catch (e: NoSuchAlgorithmException) {
                    // A failed context setup only prints the stack trace; sslSocketFactory stays
                    // null, so the default socket factory is kept while ClientCertInterceptor is
                    // still added.
                    e.printStackTrace()
                } catch (e: KeyManagementException) {
                    e.printStackTrace()
                }
                // A trust manager that is not an X509TrustManager makes a cast throw
                // ClassCastException; the outer catch logs it via Logger2 and skips the remaining
                // steps.
                val trustManager = KeyManagerRegistry.Holder.instance.trustManager as X509TrustManager?
                builder.addInterceptor(ClientCertInterceptor())
                if (null != sslSocketFactory) {
                    builder.sslSocketFactory(sslSocketFactory, trustManager)
                }
            } catch (e: Exception) {
                Logger2.d(e)
            }
        }
    }

    fun createCache(rootDir: File, folder: String, maxSize: Long): Cache {
        val cacheDir = File(rootDir, folder)
        // Throws NullPointerException if the APM storage manager is null; in debug builds the
        // lookup below throws RuntimeException when the storage API is not registered.
        Objects.requireNonNull(ApmManager.getStorageManager())
        // Register the cache dir with the storage module, if it is available
        val storageApi: StorageModuleApi? = if (AppContextHolder.isDebug) {
            (ModuleApiRegistry.getModuleApi(StorageModuleApi::class.java)
                ?: throw RuntimeException(
                    "get " + StorageModuleApi::class.java.simpleName + " before init, " +
                        "please check your init logic, and ensure deploy by reflect in SpearCollector"
                )) as StorageModuleApi
        } else {
            // Outside debug builds any Throwable from the lookup yields null, so the cache is
            // still created, just without registration.
            try {
                ModuleApiRegistry.getModuleApi(StorageModuleApi::class.java) as StorageModuleApi?
            } catch (e: Throwable) {
                null
            }
        }
        storageApi?.addHttpCacheDirs(listOf(cacheDir))
        return Cache(cacheDir, maxSize)
    }
}
