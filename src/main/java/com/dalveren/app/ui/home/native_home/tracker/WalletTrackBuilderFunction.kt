/*
 * Builds a wallet tracking JSON only through HomeItemTracker.buildTrackingProperties, which fills
 * a fresh object from the primary and secondary data; nothing else is added.
 */
package com.dalveren.app.ui.home.native_home.tracker

import org.json.JSONObject

class WalletTrackBuilderFunction(
    private val primaryData: JSONObject,
    private val secondaryData: JSONObject,
) : () -> Any {
    override fun invoke(): Any {
        return JSONObject().apply {
            HomeItemTracker.buildTrackingProperties(
                primaryData,
                secondaryData,
                this
            )
        }
    }
}
