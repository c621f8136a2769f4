/*
 * Turns impression and action callbacks from the feature component engine into BI tracker calls.
 * Both handlers read pageId, pageType, pageSection, targetType and an optional data object from
 * the JSON. They return without tracking when pageId, pageType or targetType is missing or blank,
 * and otherwise build a BiTracker for the page. Impressions go through on with the payload wrapped
 * in a list, and actions go through trackClick with the payload or EMPTY_DATA.
 */
package com.dalveren.app.marketplacecomponents.utils

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.marketplacecomponents.core.FeatureComponentContext
import org.json.JSONObject

/**
 * Component event emitter is used to emit BI events exposed from the feature component engine.
 */
class ComponentEventEmitter(
    private val gson: Gson
) : FeatureComponentContext.ComponentEventListener {
    override fun onImpression(data: JSONObject) {
        val pageId = data.getNonBlankString("pageId")
        val pageType = data.getNonBlankString("pageType")
        val pageSection = data.getNonBlankString("pageSection")
        val targetType = data.getNonBlankString("targetType")
        // The nested data object is re-parsed from its JSON text so the payload reaches the
        // tracker as a Gson JsonObject. Absent or non-object data gives null.
        val payload = data.optJSONObject("data")
            ?.let { gson.fromJson(it.toString(), JsonObject::class.java) }
        if (pageId.isNullOrBlank()) {
            val message = "Unable to emit impression event due to missing 'pageId'.\n\tdata=$data"
            return
        }
        if (pageType.isNullOrBlank()) {
            val message = "Unable to emit impression event due to missing 'pageType'.\n\tdata=$data"
            return
        }
        if (targetType.isNullOrBlank()) {
            val message = "Unable to emit impression event due to missing 'targetType'.\n\tdata=$data"
            return
        }
        // A missing or blank pageSection does not block the event and is sent as an empty string.
        BiTracker(pageId, pageType).on(
            targetType,
            pageSection ?: "",
            payload?.let { listOf(it) }
        )
    }

    override fun onAction(data: JSONObject) {
        val pageId = data.getNonBlankString("pageId")
        val pageType = data.getNonBlankString("pageType")
        val pageSection = data.getNonBlankString("pageSection")
        val targetType = data.getNonBlankString("targetType")
        val payload = data.optJSONObject("data")
            ?.let { gson.fromJson(it.toString(), JsonObject::class.java) }
        if (pageId.isNullOrBlank()) {
            val message = "Unable to emit click event due to missing 'pageId'.\n\tdata=$data"
            return
        }
        if (pageType.isNullOrBlank()) {
            val message = "Unable to emit click event due to missing 'pageType'.\n\tdata=$data"
            return
        }
        if (targetType.isNullOrBlank()) {
            val message = "Unable to emit click event due to missing 'targetType'.\n\tdata=$data"
            return
        }
        BiTracker(pageId, pageType).trackClick(
            targetType,
            pageSection ?: "",
            payload ?: BiTracker.EMPTY_DATA
        )
    }

    /**
     * optString returns an empty string for a missing key, so takeIf maps both missing and
     * whitespace-only values to null.
     */
    private fun JSONObject.getNonBlankString(key: String) =
        optString(key).takeIf(String::isNotBlank)
}
