package com.dalveren.react.sdk.view.nestedscroll

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.dalveren.app.ui.home.native_home.NestedScrollCoordinator

/**
 * Registers NestedScrollCoordinator with React (JavaScript names it "RNNestedScrollCoordinatorView"):
 * a parent list whose last item holds a child list, the vertical scroll handed between the two.
 */
class RNNestedScrollCoordinatorViewManager : ViewGroupManager<NestedScrollCoordinator>() {

    override fun getName(): String = "RNNestedScrollCoordinatorView"

    override fun createViewInstance(reactContext: ThemedReactContext): NestedScrollCoordinator =
        NestedScrollCoordinator(reactContext)
}
