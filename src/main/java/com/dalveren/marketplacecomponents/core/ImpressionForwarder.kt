/*
 * Passes impression events from the listener interface on to the component context's callbacks,
 * and skips them when no callbacks are set. Before handing the data on, it removes the "__hash"
 * and "impression_config" keys from the result of shallowCopy.
 */
package com.dalveren.marketplacecomponents.core

import com.dalveren.impression.listener.ImpressionListener
import com.dalveren.marketplacecomponents.shallowCopy
import org.json.JSONObject

internal class ImpressionForwarder(
    private val component: FeatureComponent
) : ImpressionListener {

    override fun onImpression(impressionData: JSONObject) {
        component.fcContext.callbacks?.onImpression(
            impressionData
                .shallowCopy()
                .apply {
                    remove("__hash")
                    remove("impression_config")
                }
        )
    }
}
