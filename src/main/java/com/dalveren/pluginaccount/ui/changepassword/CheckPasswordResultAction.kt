/*
 * Handles the result of the password-check page and picks the next step from three inputs: the
 * requestCode echoed back in PasswordCheckPopData, the activity's flowType, and whether the result
 * was RESULT_OK. It keeps no state of its own. It reads IsAuthProxyActivity's shared fields
 * (flowType, userInfo, email), and in the dashboard branch it stores the returned token in
 * newPassword for a later step. Each branch either replaces the current page through the
 * activity's navigator or finishes the activity. Because PageResultDispatcher runs it through
 * runSafely, an exception thrown here also ends in finish().
 */
package com.dalveren.pluginaccount.ui.changepassword

import android.app.Activity
import android.content.Intent
import com.dalveren.ar.R
import com.dalveren.materialdialogs.getExtra
import com.dalveren.navigator.Destination
import com.dalveren.plugins.accountfacade.data.param.ChangePasswordParam
import com.dalveren.plugins.accountfacade.data.param.CodeParam
import com.dalveren.plugins.accountfacade.data.param.OtpSeedParam
import com.dalveren.plugins.accountfacade.data.param.RegisterParam
import com.dalveren.plugins.accountfacade.data.popdata.PasswordCheckPopData
import com.dalveren.protocol.shop.VcodeOperationType

/**
 * Implements () -> Unit so it can be passed straight to runSafely; all work happens in invoke,
 * using the activity, result Intent and result code given at construction.
 */
class CheckPasswordResultAction(
    private val activity: IsAuthProxyActivity, private val intent: Intent, private val resultCode: Int
) : () -> Unit {
    override fun invoke() {
        activity.also {
            // requestCode here is the SETTING_PAGE or DASHBOARD_PAGE value that initPage handed to
            // the check page in UserIdParam.
            val checkPwdData = intent.getExtra(PasswordCheckPopData::class.java)
            when (checkPwdData.requestCode) {
                // initPage sends SETTING_PAGE for email and password changes, and for a phone
                // change only when the user has a password but no phone and phoneBindRequired is
                // false.
                SETTING_PAGE -> {
                    if (resultCode == Activity.RESULT_OK) {
                        when (it.flowType) {
                            CHANGE_EMAIL -> {
                                // MAIL_SETTING_PAGE is the value PageResultDispatcher requires
                                // back from the mail setting page before it finishes with a
                                // result.
                                it.navigator.replace(it, Destination.of(PLUGIN_MAIL_SETTING_PAGE), CodeParam(MAIL_SETTING_PAGE).toJsonObject())
                            }
                            // A phone change reaches this branch only from initPage's no-phone
                            // path, so a new phone is bound; BIND_PHONE_PAGE makes
                            // PhoneAskResultAction end the flow as soon as that page returns.
                            CHANGE_PHONE -> {
                                // Bind Phone
                                it.navigator.replace(it, Destination.of(PLUGIN_PHONE_ASK_PAGE), OtpSeedParam(countryCode = 0,
                                        otpLength = VcodeOperationType.ACCOUNT_SET_PHONE.value,
                                        otpSeed = "seed_bind_phone", expiryTime = BIND_PHONE_PAGE).toJsonObject())
                            }
                            // The check page's token travels as oldPassword, or "" when it is
                            // null; SET_PASSWORD_PAGE in newPassword is the value
                            // PageResultDispatcher expects back before finishing with a result.
                            CHANGE_PASSWORD -> it.navigator.replace(it, Destination.of(PLUGIN_SET_NEW_PASSWORD_PAGE), ChangePasswordParam(userId = null, email = null, oldPassword = checkPwdData.token
                                    ?: "", newPassword = SET_PASSWORD_PAGE).toJsonObject())
                            else -> it.finish()
                        }
                    } else it.finish()
                }
                // initPage sends DASHBOARD_PAGE only when the user has both a password and a phone
                // and flowType is neither CHANGE_EMAIL nor CHANGE_PASSWORD.
                DASHBOARD_PAGE -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // Storing the token on the activity lets PhoneAskResultAction send it
                        // later as oldPassword when the set-password page opens after a phone
                        // bind.
                        it.newPassword = checkPwdData.token ?: ""
                        when (it.flowType) {
                            CHANGE_PHONE -> {
                                // Change Phone - verify the existing phone
                                it.navigator.replace(it, Destination.of(PLUGIN_PHONE_VERIFY_PAGE), RegisterParam(phoneNumber = it.userInfo.phone
                                        ?: "",
                                        countryCode = VERIFY_PHONE_TYPE,
                                        retryCount = R.string.pluginaccount_verify_phone_identity,
                                        username = "seed_bind_phone",
                                        attemptCount = VcodeOperationType.ACCOUNT_CHANGE_PHONE.value,
                                        timeout = VERIFY_PHONE_PAGE,
                                        sessionToken = it.email).toJsonObject())
                            }
                            // With a phone, the existing phone is verified. Without one, a phone
                            // is bound first, and BIND_EMAIL_PAGE routes that result into
                            // PhoneAskResultAction's CHANGE_PASSWORD branch.
                            CHANGE_PASSWORD -> {
                                if (it.userInfo.hasPhone()) {
                                    // Verify Phone for Change Password - Verify Existing Phone
                                    it.navigator.replace(it, Destination.of(PLUGIN_PHONE_VERIFY_PAGE), RegisterParam(phoneNumber = it.userInfo.phone
                                            ?: "",
                                            countryCode = VERIFY_PHONE_TYPE,
                                            retryCount = R.string.pluginaccount_verify_phone_confirm,
                                            username = "seed_change_password",
                                            attemptCount = VcodeOperationType.ACCOUNT_SET_PASSWORD.value,
                                            sessionToken = it.email,
                                            timeout = VERIFY_PHONE_PAGE).toJsonObject())
                                } else {
                                    // Bind Phone
                                    it.navigator.replace(it, Destination.of(PLUGIN_PHONE_ASK_PAGE), OtpSeedParam(countryCode = 0,
                                            otpLength = VcodeOperationType.ACCOUNT_ADD_PHONE_TO_SET_PASSWORD.value,
                                            otpSeed = "seed_change_password",
                                            expiryTime = BIND_EMAIL_PAGE,
                                            resentToken = it.email).toJsonObject())
                                }
                            }
                            else -> {
                                // Any other flowType verifies the existing phone. Only phone
                                // number, VERIFY_PHONE_TYPE and VERIFY_PHONE_PAGE are given; no
                                // seed, operation or email is passed.
                                it.navigator.replace(it, Destination.of(PLUGIN_PHONE_VERIFY_PAGE), RegisterParam(phoneNumber = it.userInfo.phone
                                        ?: "",
                                        countryCode = VERIFY_PHONE_TYPE,
                                        timeout = VERIFY_PHONE_PAGE).toJsonObject())
                            }
                        }
                    } else it.finish()
                }
                else -> it.finish()
            }
        }
    }
}
