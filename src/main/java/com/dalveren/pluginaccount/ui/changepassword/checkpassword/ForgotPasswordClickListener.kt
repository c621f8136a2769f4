/*
 * Handles the forgot-password button. A user with a phone or an email is sent into the reset flow
 * through startRegister with RESET_PASSWORD_SELECT, and a click tracking event is logged for the
 * change_password screen. A user with neither gets an explanatory dialog. Only its positive button
 * has a handler, and that handler closes the whole activity.
 */
package com.dalveren.pluginaccount.ui.changepassword.checkpassword

import android.view.View
import com.dalveren.ar.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.pluginaccount.tracking.model.EventAction
import com.dalveren.pluginaccount.tracking.model.EventInfo
import com.dalveren.pluginaccount.tracking.model.TrackingEvent2

class ForgotPasswordClickListener(private val activity: CheckPasswordActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        if (activity.userInfo.hasPhone() || activity.userInfo.hasEmail()) {
            activity.accountPluginMainApp.startRegister(activity, "RESET_PASSWORD_SELECT")
            val pageEvent = EventInfo("change_password", "", "forgot_password_button", "click", "", "")
            // The tracking event is logged only on this branch, after startRegister has been
            // called.
            EventAction(TrackingEvent2(pageEvent)).log()
        } else {
            MaterialDialog.Builder(activity).apply {
                content(R.string.pluginaccount_label_forgot_password_no_phone_email)
                negativeText(R.string.pluginaccount_label_cancel)
                positiveText(R.string.pluginaccount_label_ok)
                callback = object : MaterialDialog.MaterialDialogCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        activity.finish()
                    }
                }
                show()
            }
        }
    }
}
