/*
 * Handles the phone ask page's result. The requestCode in PhoneAskPopData decides whether the flow
 * ends now or continues, using the activity's flowType and the password token stored earlier.
 */
package com.dalveren.pluginaccount.ui.changepassword

import android.app.Activity
import android.content.Intent
import com.dalveren.materialdialogs.getExtra
import com.dalveren.navigator.Destination
import com.dalveren.plugins.accountfacade.data.param.ChangePasswordParam
import com.dalveren.plugins.accountfacade.data.param.CodeParam
import com.dalveren.plugins.accountfacade.data.popdata.PhoneAskPopData

class PhoneAskResultAction(
    private val activity: IsAuthProxyActivity, private val intent: Intent, private val resultCode: Int
) : () -> Unit {
    override fun invoke() {
        val phoneAskPopData = intent.getExtra(PhoneAskPopData::class.java)
        when (phoneAskPopData.requestCode) {
            // BIND_PHONE_PAGE ends the flow and returns callbackId whatever the result code is.
            BIND_PHONE_PAGE -> IsAuthProxyActivity.finishWithResult(activity, resultCode)

            BIND_EMAIL_PAGE -> {
                if (resultCode == Activity.RESULT_OK) {
                    when (activity.flowType) {
                        // Unlike finishWithResult, this result carries no callbackId extra.
                        CHANGE_PHONE -> activity.setResult(resultCode).also { activity.finish() }
                        CHANGE_EMAIL -> activity.navigator.replace(activity, Destination.of(PLUGIN_MAIL_SETTING_PAGE),
                                CodeParam(MAIL_SETTING_PAGE).toJsonObject())
                        // The pop data's phone and countryCode go in as userId and email. The
                        // token stored by CheckPasswordResultAction becomes oldPassword, or "" if
                        // none was stored.
                        CHANGE_PASSWORD -> activity.navigator.replace(activity, Destination.of(PLUGIN_SET_NEW_PASSWORD_PAGE),
                                ChangePasswordParam(userId = phoneAskPopData.phone, email = phoneAskPopData.countryCode,
                                        oldPassword = activity.newPassword ?: "", newPassword = SET_PASSWORD_PAGE).toJsonObject())
                        else -> activity.finish()
                    }
                } else {
                    // A non-OK result is passed back without callbackId, and the flow ends.
                    activity.setResult(resultCode).also { activity.finish() }
                }
            }
            else -> activity.finish()
        }
    }
}
