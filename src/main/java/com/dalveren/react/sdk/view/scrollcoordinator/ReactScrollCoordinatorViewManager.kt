package com.dalveren.react.sdk.view.scrollcoordinator

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.views.view.ReactViewGroup

/**
 * Registers the scroll coordinator container with React; JavaScript names it
 * "ReactScrollCoordinatorView". The view is a plain React view group holding its children.
 */
class ReactScrollCoordinatorViewManager : ViewGroupManager<ReactViewGroup>() {

    override fun getName(): String = "ReactScrollCoordinatorView"

    override fun createViewInstance(reactContext: ThemedReactContext): ReactViewGroup = ReactViewGroup(reactContext)
}
