/*
 * Dialog callback for PhoneAskActivity. Confirming forwards the permissions to the account plugin,
 * with the activity's extraData, but only when the list is non-null. Cancelling requests a voice
 * OTP on channel 3.
 */
package com.dalveren.pluginaccount.ui.changepassword.phoneask

import com.dalveren.pluginaccount.util.DialogUtil

class ResultCallback constructor(private val activity: PhoneAskActivity, private val permissions: List<Int>?, private val requestCode: String): DialogUtil.DialogCallback {
    override fun onConfirm() {
        permissions?.let { activity.iAccountPluginMainApp.onPermissionsResult(activity, requestCode, it.toIntArray(), activity.extraData) }
    }

    override fun onCancel() {
        activity.presenter.requestVoiceOtp(activity.otpSeed, activity.otpType, 3)
    }
}
