/*
 * Builds the FeatureComponentContext that marketplace components run in. On each get() it pulls
 * the device store, application, Retrofit, navigator and file storage from their providers. From
 * these it assembles a file-backed component store, a definition resolver over the
 * ComponentMetaApi Retrofit service, and store, navigation, event and network adapters plus an
 * image loader, then passes them all to the context. After construction it registers three
 * services on the context's vafContext, each keyed by a class, so components can look them up.
 */
package com.dalveren.app.application

import android.app.Activity
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.marketplacecomponents.DeviceStoreBinding
import com.dalveren.app.marketplacecomponents.ShopeeFeatureComponentDefinitionResolver
import com.dalveren.app.marketplacecomponents.data.ComponentMetaApi
import com.dalveren.app.marketplacecomponents.utils.ArgentinaCurrencyFormatter
import com.dalveren.app.marketplacecomponents.utils.ArgentinaRegionProvider
import com.dalveren.app.marketplacecomponents.utils.ComponentEventEmitter
import com.dalveren.app.marketplacecomponents.utils.DiscountTagProvider
import com.dalveren.app.marketplacecomponents.utils.LeegoImageLoaderAdapter
import com.dalveren.app.marketplacecomponents.utils.NavigationActionHandler
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.marketplacecomponents.core.FeatureComponentContext
import com.dalveren.marketplacecomponents.core.store.impl.FileComponentStore
import com.dalveren.marketplacecomponents.view.ComponentView
import com.dalveren.marketplacecomponents.view.MarketplaceViewHolder
import com.dalveren.marketplacecomponents.view.discounttag.DiscountFormatter
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.navigator.JsonConfig
import retrofit2.Retrofit
import javax.inject.Provider

class MarketplaceComponentsProvider(
    val module: ApplicationComponent,
    val userStoreProvider: Provider<DeviceStore>,
    val applicationProvider: Provider<ShopeeApplication>,
    val retrofitProvider: Provider<Retrofit>,
    val navigatorProvider: Provider<ActivityNavigatorHandler>,
    val fileStorageProvider: Provider<FileStorage>,
) : Provider<FeatureComponentContext> {
    override fun get(): FeatureComponentContext {
        // Each call to get() pulls from every provider again and constructs a new context.
        val userStore = userStoreProvider.get()
        val app = applicationProvider.get()
        val retrofit = retrofitProvider.get()
        val navigator = navigatorProvider.get()
        val fileStorage = fileStorageProvider.get()
        val componentStore =
            FileComponentStore(fileStorage, "marketplace_components")
        val componentDefinitionAdapter = ShopeeFeatureComponentDefinitionResolver(
            retrofit.create(ComponentMetaApi::class.java)
        )
        val storeProvider = DeviceStoreBinding(userStore)
        val navigationActionHandler = NavigationActionHandler(navigator)
        val componentEventEmitter = ComponentEventEmitter(JsonConfig.gson)
        val networkClientProvider = AppNetworkClientProvider(app)
        val businessContext = app.businessContext
        val imageLoader = LeegoImageLoaderAdapter()

        // The context must be application-scoped. The check throws IllegalStateException before
        // construction if app is an Activity.
        check((app as Any) !is Activity) { "The provided context cannot be an instance of an Activity." }
        // Arguments are positional, so their order must match the constructor. The language lambda
        // reads the language on each call, so language changes are picked up.
        val componentContext = FeatureComponentContext(
            app,
            businessContext,
            componentDefinitionAdapter,
            componentStore,
            networkClientProvider,
            imageLoader,
            storeProvider,
            navigator,
            navigationActionHandler,
            componentEventEmitter,
            "https://mall.marketplace.example/",
            { userStore.language },
            false,
        )
        // Services are registered after construction because they live on the context's
        // vafContext. The discount provider is keyed by DiscountFormatter, the currency formatter
        // by ComponentView and the region provider by MarketplaceViewHolder.
        componentContext.vafContext
            .registerService(DiscountFormatter::class.java, DiscountTagProvider(userStore))
        componentContext.vafContext.registerService(
            ComponentView::class.java,
            ArgentinaCurrencyFormatter()
        )
        componentContext.vafContext.registerService(
            MarketplaceViewHolder::class.java,
            ArgentinaRegionProvider(userStore)
        )
        return componentContext

    }
}
