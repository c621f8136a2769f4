/*
 * Button callback for the no-phone-access popup. Both buttons log a click event on the
 * bind_account page carrying has_password and has_phone; the cancel button then only dismisses,
 * while the contact button dismisses and then navigates to CONTACT_US.
 */
package com.dalveren.app.ui.auth2.signup

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.materialdialogs.MaterialDialog

class NoPhoneAccessDialogCallback(private val view: BindAccountView) : MaterialDialog.ButtonCallback() {
    override fun onNegative(dialog: MaterialDialog) {
        // Both flags come from the view: a null hasPassword counts as false, and a null or empty
        // maskedPhone counts as no phone.
        val hasPassword = view.hasPasswordSet()
        val hasPhone = view.hasMaskedPhone()

        val data = JsonObject()
        data.addProperty("has_password", hasPassword)
        data.addProperty("has_phone", hasPhone)
        val builder = Info.InfoBuilder.builder().withPageType("bind_account")
        builder.withOperation("click")
        builder.withPageSection("no_phone_access_popup")
        builder.withTargetType("cancel_button")
        builder.withData(data)
        UserActionV3.create(TrackingEvent(builder.build())).log()

        dialog.dismiss()
    }

    override fun onPositive(dialog: MaterialDialog) {
        // Unlike onNegative, the dialog is dismissed before the event is logged.
        dialog.dismiss()
        val hasPassword = view.hasPasswordSet()
        val hasPhone = view.hasMaskedPhone()

        val data = JsonObject()
        data.addProperty("has_password", hasPassword)
        data.addProperty("has_phone", hasPhone)
        val builder = Info.InfoBuilder.builder().withPageType("bind_account")
        builder.withOperation("click")
        builder.withPageSection("no_phone_access_popup")
        builder.withTargetType("contact_button")
        builder.withData(data)
        UserActionV3.create(TrackingEvent(builder.build())).log()

        // Uses the navigator injected into the view.
        view.navigator.navigate("CONTACT_US")
    }
}
