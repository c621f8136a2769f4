/*
 * Presenter for the bind-account screen that hands a submitted phone number to the SignUpCallback
 * delegate and owns a PhoneNumberCheckHandler built against this presenter.
 */
package com.dalveren.app.ui.auth2.signup

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.ui.base.ScreenPresenter

class BindAccountPresenter : ScreenPresenter<BindAccountView>() {
    var numberCheckPending: Boolean = false
    lateinit var delegate: SignUpCallback

    private val eventHandler: EventHandler = PhoneNumberCheckHandler(this)

    fun submitPhone(mToken: String, phoneNumber: String, hasPasswordSet: Boolean) {
        delegate.onSignUpRequested(mToken, phoneNumber, hasPasswordSet, this)
    }

    /**
     * Resolved once from the inherited data and then cached; throws IllegalAccessException if data
     * is still null on first access.
     */
    private val viewLazy = lazy {
        if (data == null)
            throw IllegalAccessException()

        data!!
    }

    val view: BindAccountView
        get() = viewLazy.value

    override fun onStart() {
        eventHandler.unregister()
    }

    override fun onStop() {
        eventHandler.register()
    }
}
