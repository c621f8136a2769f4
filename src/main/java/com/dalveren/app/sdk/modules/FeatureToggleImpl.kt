package com.dalveren.app.sdk.modules

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleModule

class FeatureToggleImpl: FeatureToggleModule {

    override fun isFeatureOn(featureName: String): Boolean {
        // Delegates to the session's toggle service, passing null as the second argument.
        return ShopeeApplication.get().appSession.featureToggleService.isFeatureOn(featureName, null)
    }

}
