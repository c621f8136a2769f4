/*
 * Routes network-bus events to the bound signup view: phone-number check results hide the loading
 * state and may resume the view, registration and social-login successes go to the view's tracking
 * methods with a method label, and the WhatsApp entry-point event calls onDetach2. register and
 * unregister pair up on the same seven event names and the same listener fields. registerUI and
 * unregisterUI are empty.
 */
package com.dalveren.app.ui.auth2.signup2

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.phonenumber.PhoneNumberEvent
import com.dalveren.phonenumber.PhoneNumberEvent.PhoneNumberEventType
import com.dalveren.protocol.action.ResponseCommon

/**
 * This class handles events received by the Presenter
 * on the NETWORK_BUS.
 */
@Suppress("UNCHECKED_CAST")
class SignupEventHandler(private val presenter: SignupPresenter<*>) : EventHandler {

    /**
     * Loading is hidden for every phone-check event, and onResume runs only for RESPONSE events.
     * onViewReady runs only while pendingPhoneCheck is true, which
     * SignupPresenter.submitPhoneNumber sets. Clearing the flag means a later event without a new
     * submission does not trigger onViewReady again.
     */
    private val checkNumberValidListener = EventListener2 { event ->
        val data = event.data as PhoneNumberEvent
        val view = presenter.view
        view.hideLoading()
        if (data.type == PhoneNumberEventType.RESPONSE) {
            view.onResume()
        }
        if (presenter.pendingPhoneCheck) {
            view.onViewReady()
            presenter.pendingPhoneCheck = false
        }
    }

    private val registerSuccessListener = EventListener2 { event ->
        val data = event.data as ResponseCommon
        val view = presenter.view
        // userid is passed as it is here, while the login listeners below replace a null userid
        // with 0.
        view.trackRegistration(data.userid, "phone")
    }

    private val lineLoginListener = EventListener2 { event ->
        val data = event.data as ResponseCommon
        val view = presenter.view
        // `== true` treats a null is_new_create as false, and a missing userid is reported as 0.
        // For example, null and null become trackLoginMethod("line", false, 0).
        view.trackLoginMethod("line", data.is_new_create == true, data.userid ?: 0)
    }
    private val googleLoginListener = EventListener2 { event ->
        val data = event.data as ResponseCommon
        val view = presenter.view
        view.trackLoginMethod("google", data.is_new_create == true, data.userid ?: 0)
    }
    private val facebookLoginListener = EventListener2 { event ->
        val data = event.data as ResponseCommon
        val view = presenter.view
        view.trackLoginMethod("facebook", data.is_new_create == true, data.userid ?: 0)
    }

    private val appleLoginListener = EventListener2 { event ->
        val data = event.data as ResponseCommon
        val view = presenter.view
        view.trackLoginMethod("apple", data.is_new_create == true, data.userid ?: 0)
    }

    /**
     * The event payload is ignored, and the listener only calls onDetach2 on the view.
     */
    private val whatsappEntryListener = EventListener2 {
        presenter.view.onDetach2()
    }

    override fun registerUI() {}

    override fun unregisterUI() {}

    /**
     * The listeners are fields and not created inline, so unregister can pass the same instances
     * that were registered here.
     */
    override fun register() {
        EventBus.register("CHECK_NUMBER_VALID", checkNumberValidListener, BusType.NETWORK_BUS)
        EventBus.register("REGISTER_SUCCESS", registerSuccessListener, BusType.NETWORK_BUS)
        EventBus.register("LINE_LOGIN_SUCCESS", lineLoginListener, BusType.NETWORK_BUS)
        EventBus.register("GOOGLE_LOGIN_SUCCESS", googleLoginListener, BusType.NETWORK_BUS)
        EventBus.register("FACEBOOK_LOGIN_SUCCESS", facebookLoginListener, BusType.NETWORK_BUS)
        EventBus.register("APPLE_LOGIN_SUCCESS", appleLoginListener, BusType.NETWORK_BUS)
        EventBus.register("WHATSAPP_CHECK_ENTRY_POINT", whatsappEntryListener, BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("CHECK_NUMBER_VALID", checkNumberValidListener, BusType.NETWORK_BUS)
        EventBus.unregister("REGISTER_SUCCESS", registerSuccessListener, BusType.NETWORK_BUS)
        EventBus.unregister("LINE_LOGIN_SUCCESS", lineLoginListener, BusType.NETWORK_BUS)
        EventBus.unregister("GOOGLE_LOGIN_SUCCESS", googleLoginListener, BusType.NETWORK_BUS)
        EventBus.unregister("FACEBOOK_LOGIN_SUCCESS", facebookLoginListener, BusType.NETWORK_BUS)
        EventBus.unregister("APPLE_LOGIN_SUCCESS", appleLoginListener, BusType.NETWORK_BUS)
        EventBus.unregister("WHATSAPP_CHECK_ENTRY_POINT", whatsappEntryListener, BusType.NETWORK_BUS)
    }

}
