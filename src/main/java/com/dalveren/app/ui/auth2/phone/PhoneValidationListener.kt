/*
 * Handles phone number check results posted as CHECK_NUMBER_VALID on the network bus while
 * AddPhonePresenter keeps it registered. Each event hides the progress overlay and, for a RESPONSE
 * event, re-validates a non-blank field. If the check was started by the next button and the field
 * validates, it returns the trimmed number to the caller and finishes the activity.
 */
package com.dalveren.app.ui.auth2.phone

import android.app.Activity
import android.content.Intent
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.phonenumber.PhoneNumberEvent

class PhoneValidationListener(private val presenter: AddPhonePresenter) : EventHandler {
    private val eventListener: EventListener2

    init {
        eventListener = object : EventListener2 {
            override fun onEvent(e: BusEvent) {
                // Event data must be a PhoneNumberEvent; anything else throws ClassCastException.
                val dataInner = e.data as PhoneNumberEvent
                // Hidden for every event type, not only RESPONSE. getView() throws here if the
                // presenter's data was never set.
                presenter.getView().mProgress.hide()
                if (dataInner.type == PhoneNumberEvent.PhoneNumberEventType.RESPONSE) {
                    // Re-run the validation for a number that is not blank.
                    if (!AppUtils.getValueTrimmed(
                            presenter.getView().findViewById<CustomRobotoEditText>(R.id.edtPhoneNumber)
                        ).isBlank()
                    ) {
                        PhoneNumberHelper.validatePhoneNumber(
                            presenter.getView().context,
                            presenter.getView().findViewById<CustomRobotoEditText>(R.id.edtPhoneNumber).editText?.editableText
                        )
                    }
                }
                if (presenter.checkPending) {
                    // Return the number to the caller once the field passes validation.
                    if (presenter.getView().findViewById<CustomRobotoEditText>(R.id.edtPhoneNumber).validate()) {
                        AppUtils.hideKeyboard(presenter.getView())
                        val act = presenter.getView().activity
                        val resultIntent = Intent()
                        // The caller reads the number from the "phone_number" extra along with
                        // RESULT_OK.
                        resultIntent.putExtra(
                            "phone_number",
                            AppUtils.getValueTrimmed(
                                presenter.getView()
                                    .findViewById<CustomRobotoEditText>(R.id.edtPhoneNumber)
                            )
                        )
                        act.setResult(Activity.RESULT_OK, resultIntent)
                        presenter.getView().activity.finish()
                    }
                    // Cleared whether or not validation passed, so an event without a preceding
                    // button press never finishes the activity. For example, a failed validation
                    // leaves the screen open, and later results are ignored until next is pressed
                    // again.
                    presenter.checkPending = false
                }
            }
        }
    }

    override fun register() {
        // Register and unregister use the same key, listener instance and bus type, so unregister
        // removes exactly what register added.
        EventBus.register("CHECK_NUMBER_VALID", eventListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("CHECK_NUMBER_VALID", eventListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}
