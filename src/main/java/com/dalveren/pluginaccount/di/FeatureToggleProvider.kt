/*
 * Returns the FeatureToggleModule held by the global module registry; an unset registry or module
 * throws NullPointerException.
 */
package com.dalveren.pluginaccount.di

import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleModule
import javax.inject.Provider

class FeatureToggleProvider(val module: PluginDependencies) : Provider<Any> {
    override fun get(): FeatureToggleModule {
        return moduleRegistry!!.featureToggleModule!!
    }
}
