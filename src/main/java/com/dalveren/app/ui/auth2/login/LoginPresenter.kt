/*
 * Presenter for AvatarLoginView that holds the state LoginEventRegistry reads and unregisters
 * those listeners when stopped.
 */
package com.dalveren.app.ui.auth2.login

import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.ui.auth2.PdpaPopupHelper
import com.dalveren.app.ui.base.ScreenPresenter
import com.ixtefen.android.appkit.eventbus.EventHandler

class LoginPresenter(
    val pdpaManager: PdpaPopupHelper,
    val deviceStore: DeviceStore
) : ScreenPresenter<AvatarLoginView>() {

    /**
     * If the view data is still null, reading loginView throws IllegalAccessException. A failed
     * read is retried on the next access, and a successful one is cached.
     */
    val viewLazy: Lazy<AvatarLoginView> = lazy { data ?: throw IllegalAccessException() }
    val loginView get() = viewLazy.value

    val eventRegistry: EventHandler = LoginEventRegistry(this)

    var pendingLoginId = ""
    var accountFlow: LoginFlowListener? = null

    override fun onStop() {
        eventRegistry.unregister()
    }

    override fun onStart() {
    }
}
