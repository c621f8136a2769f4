package com.dalveren.app.react.view.qrview

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.views.view.ReactViewGroup

/**
 * Registers the QR view with React; JavaScript names it "QRView". The view is a plain React view
 * group.
 */
class QRViewManager : ViewGroupManager<ReactViewGroup>() {

    override fun getName(): String = "QRView"

    override fun createViewInstance(reactContext: ThemedReactContext): ReactViewGroup = ReactViewGroup(reactContext)
}
