/*
 * Routes the outcome of a phone verification back into the password-change flow. It reads
 * PhoneVerifyPopData from the given intent. Only when that data carries request code 1821 and the
 * constructor's requestCode equals Activity.RESULT_OK does it replace the current screen, with the
 * target chosen by the activity's flowType. Every other combination finishes the activity.
 */
package com.dalveren.pluginaccount.ui.changepassword

import android.app.Activity
import android.content.Intent
import com.dalveren.materialdialogs.NavigationUtil
import com.dalveren.navigator.Destination
import com.dalveren.plugins.accountfacade.data.param.ChangePasswordParam
import com.dalveren.plugins.accountfacade.data.param.CodeParam
import com.dalveren.plugins.accountfacade.data.param.OtpSeedParam
import com.dalveren.plugins.accountfacade.data.popdata.PhoneVerifyPopData
import com.dalveren.protocol.shop.VcodeOperationType

/**
 * Holds the activity, the result intent and the code to test. Nothing runs until invoke() is
 * called, so it can be passed wherever a Function0<Unit> callback is expected.
 */
internal class ActivityResultRouter(private val activity: IsAuthProxyActivity, private val intent: Intent, private val requestCode: Int) : Function0<Unit> {

    override fun invoke() {
        // Destructuring depends on the component order of PhoneVerifyPopData: request code, phone,
        // country code, then tel code.
        val (requestCode1, phone, countryCode, tel_code) = NavigationUtil.paramFrom(intent, PhoneVerifyPopData::class.java)

        if (requestCode1 != null && requestCode1 == 1821) {
            when (requestCode) {
                Activity.RESULT_OK -> {
                    when (activity.flowType) {
                        2 -> {
                            // Flow 2 opens the new-password page with the verified phone. A null
                            // newPassword is sent as an empty string, e.g.
                            // ChangePasswordParam(phone, countryCode, "", 2).
                            activity.navigator.replace(activity, Destination.fromPath("n/PLUGIN_SET_NEW_PASSWORD_PAGE"),
                                    ChangePasswordParam(
                                            phone,
                                            countryCode,
                                            activity.newPassword ?: "",
                                            2).toJsonObject()
                            )
                        }
                        0 -> {
                            // Flow 0 opens the phone page with an OTP seed built from the verified
                            // tel code.
                            activity.navigator.replace(activity, Destination.fromPath("n/PLUGIN_PHONE_ASK_PAGE"),
                                    OtpSeedParam(
                                            tel_code,
                                            0,
                                            expiryTime = 22,
                                            otpSeed = "seed_bind_phone",
                                            otpLength = VcodeOperationType.ACCOUNT_UPDATE_PHONE_NUMBER.value
                                    ).toJsonObject())
                        }
                        1 -> {
                            // Flow 1 opens the mail setting page and passes on none of the phone
                            // fields.
                            activity.navigator.replace(activity, Destination.fromPath("n/PLUGIN_MAIL_SETTING_PAGE"),
                                    CodeParam(5).toJsonObject())
                        }
                        else -> activity.finish()
                    }
                }
                else -> activity.finish()
            }
        } else {
            activity.finish()
        }
    }
}
