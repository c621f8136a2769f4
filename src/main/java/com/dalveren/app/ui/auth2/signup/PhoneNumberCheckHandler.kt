/*
 * Listens on the network event bus for CHECK_NUMBER_VALID results and applies them to the
 * bind-account presenter's view. Each event hides the loading overlay, and a RESPONSE event also
 * revalidates a non-blank phone field. Only when the presenter has flagged a pending check does
 * the event either submit the number through the delegate or show an invalid-number error.
 * register and unregister both pass the same listener instance, which is held in a field.
 */
package com.dalveren.app.ui.auth2.signup

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.auth2.tracking.AuthTracker
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.phonenumber.PhoneNumberEvent

class PhoneNumberCheckHandler(private val presenter: BindAccountPresenter) : EventHandler {
    private val listener = object : EventListener {
        override fun onEvent(event: BusEvent) {
            // Throws ClassCastException if the event carries anything other than a
            // PhoneNumberEvent.
            val data = event.data as PhoneNumberEvent
            with(presenter) {
                view.hideLoading()

                if (data.type == PhoneNumberEvent.PhoneNumberEventType.RESPONSE) {
                    if (!AppUtils.getValueTrimmed(view.findViewById<CustomRobotoEditText>(R.id.bind_user_phone)).isBlank()) {
                        PhoneNumberHelper.validatePhoneNumber(view.context, view.findViewById<CustomRobotoEditText>(R.id.bind_user_phone).editText?.editableText)
                    }
                }

                // Cleared below whether the number passed or failed, so each pending check
                // triggers at most one submit or one error.
                if (numberCheckPending) {
                    if (view.findViewById<CustomRobotoEditText>(R.id.bind_user_phone).validate()) {
                        AppUtils.hideKeyboard(view.context)

                        val bindPresenter = view.presenter
                        val phoneNumber = AppUtils.getValueTrimmed(view.findViewById<CustomRobotoEditText>(R.id.bind_user_phone))
                        val hasPassword = view.hasPasswordSet()
                        // Submits the trimmed phone text and the view's password flag to the
                        // delegate.
                        bindPresenter.delegate.onEmailSignUp(phoneNumber, hasPassword, bindPresenter)
                    } else {
                        AuthTracker.INSTANCE.trackPageError(view.getPageType(), null, "sp_error_enter_valid_mobile_number", "bind_account", view.getFromSource())
                        NoticeHelper.showStringResource(R.string.sp_error_enter_valid_mobile_number)
                    }

                    numberCheckPending = false
                }
            }
        }
    }

    override fun register() {
        EventBus.register("CHECK_NUMBER_VALID", listener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("CHECK_NUMBER_VALID", listener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {}

    override fun unregisterUI() {}
}
