/*
 * Builds the app's main OkHttpClient on each get(). It resolves the injected stores and helpers
 * and loads the ForbiddenZoneStore. The builder reuses HttpClientConfig, the appComponent of
 * NetworkModule2, for the HTTP cache, the shared cookie jar and client-certificate TLS. After the
 * interceptor chain, the built client goes to application.createHttpClient, whose result is
 * returned. initNetworkClients then runs, and HttpDNS gets datastore-backed storage and that
 * client.
 */
package com.dalveren.app.application

import com.renvemex.network.app.client.TcpRetryTimer
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.data.store.ForbiddenZoneStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.manager.ServerUrlManager
import com.dalveren.app.network.AcEnvInterceptor
import com.dalveren.app.network.CsrfInterceptor
import com.dalveren.app.network.eventlistener.NetworkEventListenerFactory
import com.dalveren.app.network.antifraud.SapSignInterceptor
import com.dalveren.app.network.cronet.interceptor.CookieBridgeInterceptor
import com.dalveren.app.network.cronet.interceptor.CronetDelegatingInterceptor
import com.dalveren.app.network.cronet.interceptor.NetworkDelegateInterceptor
import com.dalveren.app.network.tracking.NetworkTracker
import com.dalveren.app.network.useragent.UserAgentInterceptor
import com.dalveren.app.network.util.DatastoreDnsStorage
import com.dalveren.app.network.util.OkHttpDispatcherConfig
import com.dalveren.app.tracking.splogger.HrsTrackingInterceptor
import com.dalveren.app.tracking.splogger.helper.SploggerHelper
import com.dalveren.app.util.ThreadPoolProvider
import com.dalveren.app.util.tcp.TcpPinger
import com.dalveren.arch.network.factory.DnsConfigStore
import com.dalveren.arch.network.store.NetworkDataStore
import com.dalveren.arch.network.store.ShopeeNetworkDataStore
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.config.InstanceConfig
import com.dalveren.httpdns.HttpDNS
import com.dalveren.luban.api.network.okhttp.interceptor.LubanOkHttpInterceptor
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

class OkHttpClientProvider2(
    application: ApplicationComponent,
    dataStoreProvider: Provider<ForbiddenZoneStore>,
    networkStoreProvider: Provider<NetworkDataStore>,
    settingConfigStoreProvider: Provider<SettingConfigStore>,
    userManagerProvider: Provider<ServerUrlManager>,
    beetalkClientProvider: Provider<TcpRetryTimer>,
    trackingProvider: Provider<NetworkTracker>,
    tcpProvider: Provider<TcpPinger>,
    networkFactoryProvider: Provider<DnsConfigStore>
) : Provider<OkHttpClient> {
    private val application: ApplicationComponent
    private val dataStoreProvider: Provider<ForbiddenZoneStore>
    private val networkStoreProvider: Provider<NetworkDataStore>
    private val settingConfigStoreProvider: Provider<SettingConfigStore>
    private val userManagerProvider: Provider<ServerUrlManager>
    private val beetalkClientProvider: Provider<com.renvemex.network.app.client.TcpRetryTimer>
    private val trackingProvider: Provider<NetworkTracker>
    private val tcpProvider: Provider<com.dalveren.app.util.tcp.TcpPinger>
    private val networkFactoryProvider: Provider<com.dalveren.arch.network.factory.DnsConfigStore>
    override fun get(): OkHttpClient {
        // All providers are resolved up front; the same instances go to both createHttpClient and
        // initNetworkClients below.
        val datastore = dataStoreProvider.get()
        val networkerStore = networkStoreProvider.get()
        val settingConfigStore = settingConfigStoreProvider.get()
        val user = userManagerProvider.get()
        val beetalkClient = beetalkClientProvider.get()
        val tracking = trackingProvider.get()
        val tcp = tcpProvider.get()
        val networkFactory = networkFactoryProvider.get()
        datastore.initialize()
        datastore.load()
        // The cast throws ClassCastException if networkModule is not a NetworkModule2; the cache
        // lives in HTTP_CACHE under the app cache dir, sized by limitForHttpCache.
        val cache = (application.application.networkModule as NetworkModule2)
            .appComponent.createCache(
                application.application.cacheDir,
                "HTTP_CACHE",
                SettingConfigStore.getInstance().limitForHttpCache
            )
        // Calls run on the shared ThreadPoolProvider executor; as in createClientBuilder, limits
        // are applied only when the OkHttpDispatcherConfig flag is on.
        val dispatcher = Dispatcher(ThreadPoolProvider.getExecutor())
        val config = OkHttpDispatcherConfig
        if (config.dispatcherEnabled) {
            dispatcher.setMaxRequests(config.getMaxThreads())
            dispatcher.setMaxRequestsPerHost(config.getMaxThreadsPerHost())
        }
        // Uses the same 30-second timeouts as createClientBuilder, and the HttpClientConfig cookie
        // container, so cookies are shared with the CookieBridgeInterceptor added below.
        val builder = OkHttpClient.Builder()
            .cache(cache)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .dispatcher(dispatcher)
            .cookieJar(
                (application.application.networkModule as NetworkModule2)
                    .appComponent.cookieJarContainer
            )
        (application.application.networkModule as NetworkModule2)
            .appComponent.configureSsl(builder)
        // configureSsl runs first, so any ClientCertInterceptor it adds precedes the APM
        // interceptor.
        AppKitTools.initHttpDns(builder)

        val interceptor =
            ApmManager.getNetworkHttpManager().api?.okhttpInterceptor()
                ?: LubanOkHttpInterceptor()
        builder.addInterceptor(interceptor)
        builder.eventListenerFactory(NetworkEventListenerFactory)
        // Network interceptors here are user agent, SAP sign and networkComponents, in that order;
        // unlike createClientBuilder, there is no AC environment or CSRF network interceptor and
        // no CertificatePinner.
        builder.addNetworkInterceptor(UserAgentInterceptor())
        if (SploggerHelper.isEnabled()) {
            builder.addInterceptor(HrsTrackingInterceptor())
        }
        builder.addNetworkInterceptor(SapSignInterceptor())
        builder.addInterceptor(
            CookieBridgeInterceptor(
                (application.application.networkModule as NetworkModule2)
                    .appComponent.cookieJarContainer
            )
        )
        // The wrapped interceptors run CSRF, user agent, SAP sign, AC environment, unlike
        // addCronetInterceptors, which uses user agent, AC environment, SAP sign, CSRF.
        builder.addInterceptor(
            NetworkDelegateInterceptor(CsrfInterceptor())
        )
        builder.addInterceptor(
            NetworkDelegateInterceptor(UserAgentInterceptor())
        )
        builder.addInterceptor(
            NetworkDelegateInterceptor(
                SapSignInterceptor()
            )
        )
        builder.addInterceptor(
            NetworkDelegateInterceptor(AcEnvInterceptor())
        )
        // The same networkComponents object is added both as a network interceptor and, wrapped,
        // as an application interceptor.
        builder.addNetworkInterceptor(
            (application.application.networkModule as NetworkModule2)
                .networkComponents
        )
        builder.addInterceptor(
            NetworkDelegateInterceptor(
                (application.application.networkModule as NetworkModule2)
                    .networkComponents
            )
        )
        // Added last, so CronetDelegatingInterceptor is the final application interceptor.
        builder.addInterceptor(CronetDelegatingInterceptor())
        // The locally built OkHttpClient is only an input; the value createHttpClient returns is
        // what HttpDNS receives and get() returns.
        val client = application.createHttpClient(
            datastore,
            networkerStore,
            settingConfigStore,
            user,
            beetalkClient,
            tracking,
            tcp,
            builder.build(),
            networkFactory
        )
        application.initNetworkClients(
            datastore,
            networkerStore,
            settingConfigStore,
            user,
            beetalkClient,
            tracking,
            tcp,
            networkFactory
        )

        // initialize httpdns
        val appCtx = ShopeeApplication.get().dataStoreManager
        // Throws a plain Exception if the factory is unset, after the client has already been
        // created and initNetworkClients has run.
        val mmkvFactory = DataStoreManager.factory ?: throw Exception("need to initialize first")
        val dataStoreConfig = InstanceConfig("httpdns_data_store", 1, null, null)
        // !! throws NullPointerException if the factory returns no store for the version-1
        // httpdns_data_store config.
        val wmMmkvDataStore = mmkvFactory.create(appCtx, dataStoreConfig)!!

        val miDataStore = DatastoreDnsStorage(wmMmkvDataStore)
        // Storage is set on the HttpDNS singleton before its client, and both are replaced on
        // every get() call.
        HttpDNS.getInstance().configuration.storage = miDataStore
        HttpDNS.getInstance().setOkHttpClient(client)
        // A null result from createHttpClient ends in NullPointerException with this message.
        return client ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    /**
     * Only stores the providers; none is called until get().
     */
    init {
        this.application = application
        this.dataStoreProvider = dataStoreProvider
        this.networkStoreProvider = networkStoreProvider
        this.settingConfigStoreProvider = settingConfigStoreProvider
        this.userManagerProvider = userManagerProvider
        this.beetalkClientProvider = beetalkClientProvider
        this.trackingProvider = trackingProvider
        this.tcpProvider = tcpProvider
        this.networkFactoryProvider = networkFactoryProvider
    }
}
