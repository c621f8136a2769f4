/*
 * Holds the event handler and the pending-check flag for the reset-password view. getView resolves
 * the screen data lazily and caches it.
 */
package com.dalveren.app.ui.auth2.password.reset

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.ui.base.ScreenPresenter

class ResetPasswordPresenter : ScreenPresenter<ResetPasswordView>() {

    val eventHandler: EventHandler = ResetPasswordEventHandler(this)
    var isCheckPending = false
    /**
     * Throws IllegalAccessException if the data is still null on first access. Kotlin's lazy
     * retries the initializer on the next call after a throw.
     */
    val viewLazy: Lazy<ResetPasswordView> = lazy {
        data ?: throw IllegalAccessException()
    }

    override fun onStart() {
        eventHandler.unregister()
    }

    override fun onStop() {
        eventHandler.register()
    }

    fun getView(): ResetPasswordView {
        return viewLazy.value
    }
}
