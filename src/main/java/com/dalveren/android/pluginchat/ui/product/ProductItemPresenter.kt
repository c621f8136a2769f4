/*
 * Ties a ProductSelectItemView's lifecycle to its check-state handler. onCreate and onDestroy
 * register and unregister the network-bus listener. onStart and onStop call the handler's UI
 * hooks, which are empty.
 */
package com.dalveren.android.pluginchat.ui.product

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.android.pluginchat.ui.base.BaseLifecycleItem

class ProductItemPresenter : BaseLifecycleItem<ProductSelectItemView> () {

    val eventHandler : EventHandler = ProductCheckStateEventHandler(this)
    override fun onStart() {
        eventHandler.registerUI()
    }

    override fun onStop() {
        eventHandler.unregisterUI()
    }

    override fun onCreate() {
        eventHandler.register()
    }

    override fun onDestroy() {
        eventHandler.unregister()
    }
}
