package com.dalveren.marketplacecomponents.core

class NotifyStateChangeCoroutine(
    private val component: FeatureComponent
) {

    /**
     * Renders the component again for its new state.
     */
    suspend fun run() {
        component.restartLoad()
    }
}
