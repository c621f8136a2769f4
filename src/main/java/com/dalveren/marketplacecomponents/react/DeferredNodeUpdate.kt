/*
 * Runnable that finds the shadow node behind featureView through the UIManagerModule's UI
 * implementation and, if it is a MeasuredShadowNode, asks it to update its measured size for
 * reactTag and index.
 */
package com.dalveren.marketplacecomponents.react

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule

class DeferredNodeUpdate(
    private val featureView: FeatureComponentView,
    private val themedContext: ThemedReactContext,
    private val reactTag: Int,
    private val index: Int
) : Runnable {

  @Suppress("TooGenericExceptionCaught")
  override fun run() {
    // Any Throwable here, such as a missing module or an unresolvable node, is swallowed, so the
    // update is simply skipped.
    try {
      val uiManagerModule =
          themedContext.getNativeModule(UIManagerModule::class.java) as UIManagerModule
      val uiImpl = uiManagerModule.uiImplementation
      (uiImpl.resolveShadowNode(featureView.id) as? VVFeatureComponentViewManager.MeasuredShadowNode)
          ?.updateMeasuredSize(reactTag, index)
    } catch (ignored: Throwable) {}
  }
}
