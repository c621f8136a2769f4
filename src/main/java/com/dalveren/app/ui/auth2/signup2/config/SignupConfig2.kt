/*
 * Reads two feature toggles from the application session once, when this object is first accessed,
 * and keeps the results as fixed flags for the rest of the process.
 */
package com.dalveren.app.ui.auth2.signup2.config

import com.dalveren.app.application.ShopeeApplication

object SignupConfig2 {
    val featureToggleManager = ShopeeApplication.get().appSession.featureToggleManager
    val abTestEnabled =
        featureToggleManager.isEnabledWithDefault("d1ba9d2a52219c886678042be8710e2bef543ba7490340aa0719471835c38812", null)
    val altAbTestEnabled =
        featureToggleManager.isEnabledWithDefault("2d92459db74e8f168a4d1488008674dfea113f91a227311f5163167bcee4b138", null)
}
