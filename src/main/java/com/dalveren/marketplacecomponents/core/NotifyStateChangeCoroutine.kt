package com.dalveren.marketplacecomponents.core

class NotifyStateChangeCoroutine(
    private val component: FeatureComponent
) {

    /**
     * Runs the component's onNewState as a suspending call.
     */
    suspend fun run() {
        component.onNewState()
    }
}
