/*
 * Routes collection requests to one collector per content type. The collector map is built lazily
 * from the data sources of the ContactDataPoints this object must be, and then reused.
 */
package com.dalveren.addon.datapoint.proto

import com.dalveren.app.ui.datapoint.ContactDataPoints

abstract class DataPointProvider {

    // Collectors of the app's data sources, keyed by content type
    val providers = lazy {
        // Built once, on the first read of providers.value, using Kotlin's default synchronized
        // lazy mode.
        mutableMapOf<String, ContentTypeCollector>().also {
            val datapoints = this as ContactDataPoints
            // When two sources report the same contentType, the later one in dataSources replaces
            // the earlier one.
            datapoints.dataSources.forEach { provider ->
                it[provider.contentType] = provider
            }
        }
    }

    open fun collect(contentType: String, listener: CollectListener) {
        // The elvis branch runs only when no collector is registered for the type. Both bridges
        // catch the exception and report it as code -1.
        providers.value[contentType]?.collect(listener)
            ?: throw NullPointerException("No provider found for content type $contentType.")
    }

    interface CollectListener {
        fun onComplete(data: Any?)
        fun onError(errorCode: Int, errorMessage: String?)
    }

    /**
     * The type key, the collect entry point and the teardown hook that DataPointWebBridge calls
     * from its onDestroy.
     */
    interface ContentTypeCollector {
        val contentType: String
        fun collect(listener: CollectListener)
        fun onDestroy()
    }
}
