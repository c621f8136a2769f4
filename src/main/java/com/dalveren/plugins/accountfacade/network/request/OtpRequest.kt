/*
 * Describes OTP requests as three sealed variants. They share phoneNumber, otpSeed and retryCount,
 * which are held in the parent and are all non-null. The variants differ only in how they mark the
 * kind of send, and each one carries a non-null resend token along with the verified and forced
 * flags.
 */
package com.dalveren.plugins.accountfacade.network.request

/**
 * Every variant forwards these three values to this constructor, so code can read them on any
 * OtpRequest without checking which subtype it has.
 */
sealed class OtpRequest(val phoneNumber: String, val otpSeed: String, val retryCount: Int) {
    /**
     * This variant adds an integer otpType to the resend token and the two flags.
     */
    class OtpRequestWithCode(
        phoneNumber: String,
        otpSeed: String,
        retryCount: Int,
        otpType: Int,
        resentToken: String,
        isVerified: Boolean,
        isForced: Boolean
    ) : OtpRequest(phoneNumber, otpSeed, retryCount) {
        val otpType: Int = otpType
        val resentToken: String = resentToken
        val isVerified: Boolean = isVerified
        val isForced: Boolean = isForced
    }

    /**
     * This variant is the same as OtpRequestWithCode except that it carries a boolean isResend
     * instead of otpType.
     */
    class OtpRequestWithFlags(
        phoneNumber: String,
        otpSeed: String,
        retryCount: Int,
        isResend: Boolean,
        resentToken: String,
        isVerified: Boolean,
        isForced: Boolean
    ) : OtpRequest(phoneNumber, otpSeed, retryCount) {
        val isResend: Boolean = isResend
        val resentToken: String = resentToken
        val isVerified: Boolean = isVerified
        val isForced: Boolean = isForced
    }

    /**
     * This variant carries only the resend token and the verified and forced flags beyond the
     * shared fields.
     */
    class OtpRequestWithResendToken(
        phoneNumber: String,
        otpSeed: String,
        retryCount: Int,
        resentToken: String,
        isVerified: Boolean,
        isForced: Boolean
    ) : OtpRequest(phoneNumber, otpSeed, retryCount) {
        val resentToken: String = resentToken
        val isVerified: Boolean = isVerified
        val isForced: Boolean = isForced
    }

}
