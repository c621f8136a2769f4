/*
 * Passes the anti-repack risk tags for a context to a callback, but only while a feature toggle is
 * enabled.
 */
package com.dalveren.app.network.request.login.util

import android.content.Context
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.security.AntiRepackManager

class RiskTagsCollector(
    val antiRepackManager: AntiRepackManager,
    val featureToggleManager: FeatureToggleManager
) : LoginRequestSender {

    override fun collectRiskTags(context: Context, callback: LoginRequestSender.RiskTagsCallback) {
        if (featureToggleManager.isEnabledWithDefault("8533c8e8e5bbddbe81e3f21f9a2d0418099c6dd408c3b3f169587839528ef730", null)) {
            // If the toggle is off, or getRiskTags throws, the callback is never invoked, and the
            // exception does not reach the caller.
            try {
                callback.onResult(antiRepackManager.getRiskTags(context))
            } catch (e: Exception) {
                e.message
            }
        }
    }
}
