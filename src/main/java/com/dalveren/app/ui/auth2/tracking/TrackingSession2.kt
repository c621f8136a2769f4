/*
 * Builds and sends the sign-up screen's analytics payload from the SignUpPresenter and its view.
 * The presenter must be assigned before track or buildData runs. Each call also reads the wallet
 * checkbox state and the WhatsApp install status at that moment.
 */
package com.dalveren.app.ui.auth2.tracking

import androidx.appcompat.widget.AppCompatCheckBox
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.ui.auth2.signup.SignUpPresenter
import com.dalveren.app.ui.auth2.signup.PhoneSignUpView
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappHelper
import com.dalveren.ar.R

class TrackingSession2(val biTracker: BiTracker) {
    lateinit var presenter: SignUpPresenter

    fun buildData(): JsonObject {
        return JsonObject().apply {
            addProperty("acquisition_source", presenter.acquisitionSource ?: "")
            // The presenter's view must be a PhoneSignUpView whose layout contains
            // cbActivateWallet.
            val cbActivateWallet = (presenter.view as PhoneSignUpView).findViewById<AppCompatCheckBox>(R.id.cbActivateWallet)
            // A checked box is sent as 1 and an unchecked one as 0.
            addProperty("activate_status", if (cbActivateWallet.isChecked) 1 else 0)
            presenter.fromSource?.let {
                if (it.isNotEmpty()) {
                    addProperty("from_source", it)
                }
            }
            // Always sent as the fixed value "disable".
            addProperty("abtest", "disable")
            WhatsappHelper.getInstallStatus().status.let { addProperty("wa_installed_status", it) }
        }
    }

    fun track(targetType: String) {
        biTracker.track(targetType, buildData())
    }
}
