/*
 * Presenter for the add-phone screen that owns the bus listener and the checkPending flag it
 * reads. onStop registers the listener and onStart unregisters it.
 */
package com.dalveren.app.ui.auth2.phone

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.ui.base.ScreenPresenter

class AddPhonePresenter : ScreenPresenter<AddPhoneView>() {
    var checkPending: Boolean = false
    private val eventHandler: EventHandler = PhoneValidationListener(this)

    public override fun onStart() {
        eventHandler.unregister()
    }

    override fun onStop() {
        eventHandler.register()
    }

    /**
     * Caches data on first access. If data is null then, IllegalAccessException is thrown; later
     * changes to data are not seen.
     */
    private val viewLazy by lazy { data ?: throw IllegalAccessException() }
    fun getView(): AddPhoneView {
        return viewLazy
    }
}
