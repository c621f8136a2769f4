/*
 * Holds the interactor that the bus handler calls and creates one UsernameBusHandler bound to
 * itself. Each lifecycle callback forwards to one of the handler's register or unregister methods
 * for the network or UI bus.
 */
package com.dalveren.app.ui.home.me.editprofile.username

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.domain.interactor.CheckUsernameInteractor
import com.dalveren.app.ui.base.ScreenPresenter

class UsernamePresenter(val changeUsernameInteractor: CheckUsernameInteractor)
    : ScreenPresenter<UsernameView>() {
    val busListener: EventHandler = UsernameBusHandler(this)

    override fun onStart() {
        busListener.unregister()
    }

    override fun onResume() {
        busListener.unregisterUI()
    }

    override fun onStop() {
        busListener.register()
    }

    override fun onPause() {
        busListener.registerUI()
    }
}
