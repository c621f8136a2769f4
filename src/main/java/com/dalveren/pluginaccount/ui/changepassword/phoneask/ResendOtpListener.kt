package com.dalveren.pluginaccount.ui.changepassword.phoneask

import com.dalveren.plugins.accountfacade.network.request.OtpRequest

class ResendOtpListener constructor(private val activity: PhoneAskActivity): OtpVerificationDialog.OtpDialogListener {
    override fun onResend() {
        val presenter = activity.presenter
        val otpSeed = activity.otpSeed
        val otpType = activity.otpType
        presenter.invoke().hideLoading()
        // Uses the presenter's phone, or "" when it is null. The new request replaces any earlier
        // requestId.
        presenter.requestId = presenter.accountRemoteRequest.getLoginUrlForRequest(
            OtpRequest.OtpRequestWithResendToken(presenter.phoneNumber ?: "", otpSeed, otpType, "", true, false))
    }

    /**
     * Confirm and cancel have no effect for this dialog.
     */
    override fun onConfirm() {

    }

    override fun onCancel() {

    }
}
