/*
 * Returns the AppInfoProvider from the global module registry; an unset registry or provider
 * throws NullPointerException.
 */
package com.dalveren.pluginaccount.di

import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.modules.app.application.AppInfoProvider
import javax.inject.Provider

class ApplicationModuleProvider(val module: PluginDependencies) : Provider<Any> {
    override fun get(): AppInfoProvider {
        return moduleRegistry!!.appInfoProvider!!
    }
}
