/*
 * Builds the URL of the remote in-app update config and reads the feature toggle that enables the
 * feature.
 */
package com.dalveren.app.inappupdate

import com.dalveren.app.util.AppConstants
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.deeplink.DeepLinkOpener

object InAppUpdateUtils {
    fun buildConfigUrl(): String {
        fun isMarket(variant: String) =
            when (variant) {
                "play", "huawei", "baidu" -> true
                else -> false
            }

        // With the key fixed to "play", the flavor depends only on market availability: "play"
        // when it is available, else "others".
        val key = "play"
        fun getFlavor() =
            when {
                key == "play" -> if (DeepLinkOpener.isMarketAvailable()) "play" else "others"
                isMarket(key) -> "play"
                else -> "others"
            }

        // Gives "ar", so the path looks like
        // app/app-android-live-ar/in-app-update-config/ar/play/config.json.
        val countryCode = "AR".lowercase()

        // The config is a file on the app's server (the setting mall.url).
        return "${AppConstants.urls.get(1)}app/app-android-live-${countryCode}/in-app-update-config/${countryCode}/${getFlavor()}/config.json"
    }

    /**
     * A null default is passed, so the result when the toggle is unset comes from
     * FeatureToggleManager.
     */
    fun isInAppUpdateEnabled(featureToggleManager: FeatureToggleManager): Boolean =
        featureToggleManager.isEnabledWithDefault("ab5e654f040523cff24efdbce7fbd34efb490bac9e1377fe70a44db3a661a154", null)
}
