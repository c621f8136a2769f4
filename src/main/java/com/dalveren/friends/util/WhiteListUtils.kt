/*
 * Answers feature-toggle checks through the module registry's toggle module.
 */
package com.dalveren.friends.util

import com.dalveren.sdk.moduleRegistry

object WhiteListUtils {
    private const val KEY_UPDATE_RELATION = "a1a1d0900d70adc1636b6bfe5b596b961cca2e463d9eac72853236b6c9d42ea8"

    /**
     * Returns false when the registry or its toggle module is absent, not only when the toggle is
     * off.
     */
    private fun isFeatureOn(key: String): Boolean {
        moduleRegistry?.featureToggleModule?.also {
            if (it.isFeatureOn(key)) {
                return true
            }
        }
        return false
    }

    fun isUpdateRelationOn(): Boolean {
        return isFeatureOn(KEY_UPDATE_RELATION)
    }
}
