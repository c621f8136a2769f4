/*
 * Builds a new AccountApiImpl on every get() call from the component context, the network manager
 * and the base URL, each taken from its injected Provider at call time.
 */
package com.dalveren.pluginaccount.di

import com.dalveren.addon.application.ApplicationProvider
import com.dalveren.arch.network.NetworkManager
import com.dalveren.core.context.ComponentContext
import com.dalveren.pluginaccount.network.http.api.AccountApi
import com.dalveren.pluginaccount.network.http.impl.AccountApiImpl
import javax.inject.Provider

class NetworkApiProvider(
    val module: PluginDependencies,
    val contextProvider: Provider<ComponentContext>,
    val networkProvider: Provider<NetworkManager>,
    val applicationProvider: Provider<ApplicationProvider>
) : Provider<Any> {
    override fun get(): AccountApi {
        val context = contextProvider.get()
        val network = networkProvider.get()
        // urlBase is read from the application data on each call, so a changed value reaches the
        // next AccountApi built.
        val application = applicationProvider.get()
        return AccountApiImpl(
            context,
            network,
            application.getData().urlBase
        )
    }
}
