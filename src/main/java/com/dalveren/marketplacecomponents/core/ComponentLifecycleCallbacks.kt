/*
 * Tears down feature components when their activity is destroyed; only onActivityDestroyed acts,
 * and the other callbacks do nothing. It finds the components bound to that activity, then walks
 * the context's weak reference list. For each match it cancels the coroutine scope, marks the
 * component DESTROYED, drops its task entries and removes its reference. References already
 * cleared by the collector are pruned along the way.
 */
package com.dalveren.marketplacecomponents.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.cancel

class ComponentLifecycleCallbacks(val context: FeatureComponentContext) : Application.ActivityLifecycleCallbacks{

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }
    override fun onActivityStarted(activity: Activity) {
    }
    override fun onActivityResumed(activity: Activity) {
    }
    override fun onActivityPaused(activity: Activity) {
    }
    override fun onActivityStopped(activity: Activity) {
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
    override fun onActivityDestroyed(activity: Activity) {
        // Matched up front as a fixed array, so the set stays the same while the loop below
        // removes references.
        val destroyedComponents = context.components.filter { it.activity == activity }.toTypedArray()
        val iterator = context.componentRefs.iterator()
        while (iterator.hasNext()) {
            val weakRef = iterator.next()
            val component = weakRef.get()
            if (component == null) {
                iterator.remove()
                continue
            }

            if (destroyedComponents.contains(component)) {
                component.scope.cancel()
                component.lifecycleState.value = FeatureComponent.LifecycleState.DESTROYED

                // Clean up any tasks associated with this component
                val fcTaskManager = component.fcContext.taskManager
                // Only entries requesting this exact component go; entries whose weak reference is
                // cleared stay, since get() then yields null.
                fcTaskManager.taskEntries.entries.removeAll { (_, task) ->
                    task.requestingComponent.get() == component
                }
                iterator.remove()
            }
        }
    }

}
