package com.dalveren.app.network.request

import com.dalveren.app.network.compat.RequestCompat
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.protocol.action.CheckVcode
import com.squareup.wire.Message

/**
 * Checks a phone number against the code sent to it, as command 16 (CMD_CHECK_VCODE), like
 * SubmitOtpRequest but with no operation: the phone alone is verified.
 */
class PhoneVerifyRequest : BaseRequest(), RequestCompat {
    var phone = ""
    var vcode = ""
    var token: String? = null
    var otpSeed: String? = null

    override fun getRequestType() = 16

    override fun buildMessage(): Message {
        val builder = CheckVcode.Builder()
            .requestid(id.valueString)
            .country("AR")
            .phone(phone)
            .vcode(vcode)
            .otp_seed(otpSeed)
            .appversion(683)
        if (!token.isNullOrEmpty()) {
            builder.m_token(token)
        }
        return builder.build()
    }

    /**
     * Registers and sends at once; an empty token sends none.
     */
    fun verifyPhone(phone: String, vcode: String, token: String?, otpSeed: String?) {
        this.phone = PhoneNumberHelper.normalizePhoneNumber(phone)
        this.vcode = vcode
        this.token = token
        this.otpSeed = otpSeed
        register()
        send()
    }
}
