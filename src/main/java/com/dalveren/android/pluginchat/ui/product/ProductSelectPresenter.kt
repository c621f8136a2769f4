/*
 * Ties a ProductSelectionView's lifecycle to its send-link handler. onStart and onStop register
 * and unregister the UI-bus listener, while onCreate and onDestroy call register and unregister,
 * which do nothing here.
 */
package com.dalveren.android.pluginchat.ui.product

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.android.pluginchat.ui.base.BaseLifecycleItem

class ProductSelectPresenter : BaseLifecycleItem<ProductSelectionView> (){

    val eventHandler : EventHandler = ProductSelectEventHandler(this)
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
