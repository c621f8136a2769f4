package com.dalveren.app.network.request

import com.dalveren.app.network.compat.RequestCompat
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.protocol.action.CheckVcode
import com.squareup.wire.Message

/**
 * Submits the OTP a user typed, as command 16 (CMD_CHECK_VCODE), for the same operation and seed
 * the code was sent with (SendVcodeRequest2). The phone flow names the user by phone number, the
 * token flow by mToken.
 */
class SubmitOtpRequest private constructor(
    val phone: String,
    val vcode: String,
    val otpSeed: String?,
    val operation: Int,
    val token: String?
) : BaseRequest(), RequestCompat {

    constructor(phone: String, vcode: String, otpSeed: String?, operation: Int) :
        this(PhoneNumberHelper.normalizePhoneNumber(phone), vcode, otpSeed, operation, null)

    constructor(vcode: String, otpSeed: String?, operation: Int, token: String?) :
        this("", vcode, otpSeed, operation, token)

    override fun getRequestType() = 16

    override fun buildMessage(): Message {
        // The request registers itself before the message is built, so its reply is matched.
        register()
        val builder = CheckVcode.Builder()
            .requestid(id.valueString)
            .country("AR")
            .phone(phone)
            .vcode(vcode)
            .otp_seed(otpSeed)
            .operation(operation)
            .appversion(683)
        if (!token.isNullOrEmpty()) {
            builder.m_token(token)
        }
        return builder.build()
    }
}
