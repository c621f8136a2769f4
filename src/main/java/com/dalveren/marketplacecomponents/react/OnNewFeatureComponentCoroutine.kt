/*
 * Suspends until the component reaches COMPONENT_READY, then adds its container at index -1 with
 * default layout params, flags needsRelayout and requests layout.
 */
package com.dalveren.marketplacecomponents.react

import com.dalveren.marketplacecomponents.core.FeatureComponent

internal suspend fun FeatureComponentView.onNewFeatureComponentCoroutine(
    fc: FeatureComponent
) {
  fc.waitForLifecycleState(FeatureComponent.LifecycleState.COMPONENT_READY)
  addViewInLayoutProxy(fc.container, -1, generateDefaultLayoutParamsProxy())
  needsRelayout = true
  requestLayout()
}
