/*
 * Answers feature toggle queries by asking the current session's feature toggle manager, passing
 * null as the second argument.
 */
package com.dalveren.app.marketplacecomponents.context

import com.dalveren.app.application.ShopeeApplication

class FeatureToggleUtils {
    fun isEnabled(featureName: String): Boolean {
        val triStateToggle =
            ShopeeApplication.get().appSession.getFeatureToggleManager().isEnabled(featureName, null)
        return triStateToggle
    }
}
