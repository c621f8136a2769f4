/*
 * Receives phone-number check results from the network event bus and turns a pending "next" press
 * into a phone password-reset flow. Each event carries a PhoneNumberEvent. A RESPONSE first
 * re-validates the text in the login field. When the presenter has a check pending, the event
 * decides validity: VALID and INVALID are taken as given, and RESPONSE falls back to local
 * validation. A valid number is tracked, formatted and used to start a PasswordResetFlow, which is
 * stored on the view. Otherwise an invalid-input message is shown, and the pending flag is cleared
 * either way.
 */
package com.dalveren.app.ui.auth2.password.reset

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.auth2.flow.PasswordResetFlow
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.phonenumber.PhoneNumberEvent

class ResetPasswordEventHandler(val presenter: ResetPasswordPresenter) : EventHandler {

    val checkNumberListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // The cast throws if the event data under this key is not a PhoneNumberEvent.
            val taskEvent = event.data as PhoneNumberEvent
            // The overlay is hidden for every event, even one that arrives while no check is
            // pending.
            presenter.getView().progress.hide()

            if (taskEvent.type == PhoneNumberEvent.PhoneNumberEventType.RESPONSE) {
                if (!AppUtils.getValueTrimmed(presenter.getView().findViewCached<CustomRobotoEditText>(R.id.edtLoginId)).isBlank()) {
                    PhoneNumberHelper.validatePhoneNumber(
                        presenter.getView().context, presenter.getView()
                            .findViewCached<CustomRobotoEditText>(R.id.edtLoginId).editText?.editableText
                    )
                }
            }

            // Only a check started from the view is acted on, so stray events never start a flow.
            if (presenter.isCheckPending) {
                val validated = when (taskEvent.type) {
                    PhoneNumberEvent.PhoneNumberEventType.VALID -> true
                    PhoneNumberEvent.PhoneNumberEventType.INVALID -> false
                    // After a list fetch (sent on a failed fetch too), falls back to local
                    // validation of the entered id.
                    PhoneNumberEvent.PhoneNumberEventType.RESPONSE -> PhoneNumberHelper.isValidPhoneNumber(
                        presenter.getView().loginId
                    )
                }

                (presenter.getView()).let {
                    if (validated) {
                        it.trackingSession
                            .trackVerificationMethod(
                                "next",
                                "",
                                AppUtils.getValueTrimmed(it.findViewCached<CustomRobotoEditText>(R.id.edtLoginId))
                            )

                        val fullPhone = PhoneNumberHelper.formatPhoneNumber(
                            AppUtils.getValueTrimmed(it.findViewCached<CustomRobotoEditText>(R.id.edtLoginId))
                        )

                        // The flow is stored on the view so
                        // ResetPasswordActivity_.onActivityResult can pass react pop data to it.
                        val flow = PasswordResetFlow(
                            it.activity, fullPhone,
                            allowRetry = it.isBindingOngoing,
                            allowSkip = it.isSwitchAccountOngoing
                        )
                        flow.fromSource = it.fromSource
                        it.flow = flow
                        flow.start()

                    } else {
                        NoticeHelper.showMessage(it.context.getString(R.string.sp_invalid_phone_or_email))
                    }
                }

                // Cleared after either outcome, so the next event does nothing until another check
                // is requested.
                presenter.isCheckPending = false
            }
        }
    }

    /**
     * Listens on the network bus under the same key that unregister uses, so both calls must keep
     * the same listener instance.
     */
    override fun register() {
        EventBus.register(
            "CHECK_NUMBER_VALID",
            checkNumberListener,
            EventBus.BusType.NETWORK_BUS
        )
    }

    override fun unregister() {
        EventBus.unregister(
            "CHECK_NUMBER_VALID",
            checkNumberListener,
            EventBus.BusType.NETWORK_BUS
        )
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}
