/*
 * Wraps one call to the component's suspending API fetch and passes forceRefresh through
 * unchanged.
 */
package com.dalveren.marketplacecomponents.core

class FetchApiCoroutine(
    private val component: FeatureComponent,
    private val forceRefresh: Boolean,
) {

    suspend fun run() {
        component.fetchApiSuspending(forceRefresh)
    }
}
