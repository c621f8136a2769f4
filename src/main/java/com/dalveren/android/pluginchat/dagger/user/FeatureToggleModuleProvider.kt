/*
 * Hands out the featureToggleModule of the global moduleRegistry; !! throws NullPointerException
 * if the registry is still null when get() runs.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleModule
import javax.inject.Provider

class FeatureToggleModuleProvider(val component: UserScopeHelper) :
    Provider<FeatureToggleModule> {

    override fun get(): FeatureToggleModule {
        return moduleRegistry!!.featureToggleModule
    }
}
