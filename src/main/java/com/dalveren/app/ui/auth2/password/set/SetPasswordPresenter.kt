package com.dalveren.app.ui.auth2.password.set

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.domain.interactor.UnbindPhoneByVcodeInteractor
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.util.EventBus
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText

class SetPasswordPresenter(
    eventBus: EventBus,
    val unbindPhoneByVcodeInteractor: UnbindPhoneByVcodeInteractor,
) : ScreenPresenter<SetPasswordView>() {
    val eventHandler: EventHandler = SetPasswordEventHandler(this)
    /**
     * This must be set before a register error arrives, because the event handler reads it for
     * scene reporting.
     */
    lateinit var delegate: SetPasswordCallback

    // the attached view; accessing it before the view is attached fails
    val view: SetPasswordView by lazy { data ?: throw IllegalAccessException() }

    /**
     * Network listeners live only between onStart and onStop, so events outside that window are
     * not handled.
     */
    override fun onStart() {
        eventHandler.register()
    }

    override fun onStop() {
        eventHandler.unregister()
    }

    fun requireDelegate(): SetPasswordCallback = delegate

    /** Hands the typed password, once the field's PasswordValidator passes it, to the running flow, which sends its own request. */
    fun continueSetPassword() {
        if (!view.findViewById<CustomRobotoEditText>(R.id.etPassword).validate()) {
            return
        }
        delegate.onSetPassword(this)
    }
}
