/*
 * Forwards each impression from the tracker to the context's listener callbacks, and drops it when
 * no callbacks are set.
 */
package com.dalveren.marketplacecomponents.core

import com.dalveren.impression.listener.ImpressionListener
import org.json.JSONObject

internal class ImpressionListenerAdapter(
    private val featureContext: FeatureComponentContext
) : ImpressionListener {
    override fun onImpression(impressionData: JSONObject) {
        featureContext.callbacks?.onImpression(impressionData)
    }
}
