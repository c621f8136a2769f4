package com.dalveren.app.ui.auth2.login

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.ui.auth2.PdpaPopupHelper
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappHelper
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.util.FeatureToggleManager

class AvatarLoginPresenter(
    val featureToggleManager: FeatureToggleManager,
    val pdpaManager: PdpaPopupHelper,
    val mDeviceStore: DeviceStore
) : ScreenPresenter<LoginView>() {

    var flowListener: LoginFlowListener? = null

    var isStarted = false
    var isPaused = false
    /** Read by the NEW_LOGIN handler: while true the loading overlay is left up. */
    var isLoading = false
    /**
     * Set when the login button starts an SMS login; the CHECK_NUMBER_VALID handler then starts
     * the phone login flow once the number check answers, and clears it.
     */
    var pendingPhoneLogin = false

    override fun onStart() {
        eventBusHandler.unregister()
    }

    override fun onStop() {
        eventBusHandler.register()
    }

    override fun onPause() {
        WhatsappHelper.refreshAsync(getView().context, true)
    }

    val eventBusHandler: EventHandler = LoginEventSubscriber(this)

    /**
     * The view is resolved once, on the first getView call. It throws IllegalAccessException if
     * view is still null then, and later changes to view are not picked up.
     */
    val viewLazy = lazy<LoginView> { data ?: throw IllegalAccessException() }

    fun getView(): LoginView {
        return viewLazy.value
    }
}
