package com.dalveren.app.sdk.modules

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleModule

class FeatureToggleImpl: FeatureToggleModule {

    override fun isFeatureOn(featureName: String): Boolean {
        // Delegates to the session's toggle manager, passing null as the default (off).
        return ShopeeApplication.get().appSession.featureToggleManager().isEnabled(featureName, null)
    }

}
