/*
 * Ties the event handler that SiblingEventBinder builds from this presenter to the screen
 * lifecycle, calling unregister, unregisterUI, register and registerUI from onStart, onResume,
 * onStop and onPause.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.util.EventBus

class ChatProductPresenter(mDataEventBus: EventBus) : ScreenPresenter<ChatProductView>() {
    val eventHandler: EventHandler = SiblingEventBinder(this)

    override fun onStart() {
        eventHandler.unregister()
    }

    override fun onResume() {
        eventHandler.unregisterUI()
    }

    override fun onStop() {
        eventHandler.register()
    }

    override fun onPause() {
        eventHandler.registerUI()
    }
}
