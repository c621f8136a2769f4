/*
 * Prepares impression tracking: one function gathers the views in a tree that carry impression
 * data, the other rewrites an impression payload, folding exposure settings into a nested
 * impression_config and adding the __hash that ImpressionDeduplicator checks for repeats.
 */
package com.dalveren.marketplacecomponents.impression

import com.dalveren.leego.vaf.virtualview.core.Layout
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.marketplacecomponents.shallowCopy
import com.dalveren.marketplacecomponents.view.spscroller.SpScrollerView
import org.json.JSONObject

object ImpressionHelper {

fun collectImpressionViews(viewBase: ViewBase): Set<ViewBase> {
    return buildSet {
        // Scrolling containers are skipped together with their children
        if (viewBase is SpScrollerView || viewBase is Scroller) {
            return@buildSet
        }

        if (!viewBase.ubtImpressionData.isNullOrBlank()) {
            add(viewBase)
        }
        // Recursion descends only through Layout children, and the set drops duplicates by
        // equality.
        if (viewBase is Layout) {
            viewBase.subViews.forEach { childViews ->
                addAll(collectImpressionViews(childViews))
            }
        }
    }
}

fun applyImpressionConfig(
    impressionData: JSONObject,
    hash: String,
    enableInterceptor: Boolean
): JSONObject {
    // With the interceptor enabled, changes go to a copy instead of the input
    val items = lazy {
        if (enableInterceptor) impressionData.shallowCopy() else impressionData
    }
    // Created only when an exposure setting is read, so payloads without those keys get no
    // impression_config.
    val impressionConfig = lazy {
        JSONObject()
    }

    (if (impressionData.has("exposureArea")) {
        runCatching { impressionData.getInt("exposureArea") }.getOrNull()
    } else {
        null
    })?.let {
        // The area is clamped, so 150 becomes 100 and -5 becomes 0; a value getInt cannot read is
        // skipped.
        impressionConfig.value.put("minimum_impression_percent", it.coerceIn(0, 100))
        items.value.remove("exposureArea")
    }
    (if (impressionData.has("exposureTime")) {
        runCatching { impressionData.getLong("exposureTime") }.getOrNull()
    } else {
        null
    })?.let {
        impressionConfig.value.put("minimum_impression_interval_time", it)
        items.value.remove("exposureTime")
    }

    if (impressionConfig.isInitialized()) {
        items.value.put("impression_config", impressionConfig.value)
    }
    // Written even when no exposure keys were present, so the result always carries the hash; with
    // the interceptor off this changes the caller's object.
    items.value.put("__hash", hash)

    return if (items.isInitialized()) {
        items.value
    } else {
        impressionData
    }
}
}
