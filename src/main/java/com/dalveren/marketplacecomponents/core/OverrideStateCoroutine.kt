/*
 * Applies a state override to a component: it evaluates selector with value against the
 * component's template params, evicts the cached state, then reloads the component. If evaluation
 * throws, the error is logged and null is returned with no eviction or reload; otherwise the
 * evaluator's result is returned.
 */
package com.dalveren.marketplacecomponents.core

import com.dalveren.marketplacecomponents.core.cache.StateCache
import com.dalveren.marketplacecomponents.logger.Logger2

class OverrideStateCoroutine(
    private val component: FeatureComponent,
    private val selector: String,
    private val value: Any?,
) {

    suspend fun run(): Any? {
        val key = try {
            component.fcContext.bindingCache.evaluator.callMethod(
                component.buildTemplateParams(),
                selector,
                value
            )
        } catch (e: Throwable) {
            Logger2.logErrorWithThrowable(
                "FEATURE_COMPONENTS",
                "Failed to override state.\n\tselector=$selector\n\tvalue=$value",
                e
            )
            return null
        }

        val instanceKey = component.instanceKey
        if (instanceKey != null) {
            val stateKey = StateCache.Key(
                componentId = component.componentId,
                instanceKey = instanceKey,
                stateHash = component.computeCacheHash(),
            )
            // Cache entries are keyed by the Key's hashCode, and the state hash is taken before
            // restartLoad; when instanceKey is null nothing is evicted, but the reload still runs.
            component.cache.cache.remove(stateKey.hashCode())
        }
        component.restartLoad()
        return key
    }
}
