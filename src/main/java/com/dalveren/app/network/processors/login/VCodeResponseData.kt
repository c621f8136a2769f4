/*
 * Immutable holder for an OTP request's result, including its delivery channels and tokens.
 */
package com.dalveren.app.network.processors.login

data class VCodeResponseData(
    val requestId: String?,
    val isPhoneOTP: Boolean,
    val otpDeliveryChannel: Int,
    val otpAvailableChannels: List<Int>,
    val token: String? = "",
    val serverSeed: String= "",
    val otpTrackingId: String? = "",
    val selectChannelCoolDownSecond: Int? = null,
    val hiddenAvailableChannels: List<Int>? = null
) {
    /**
     * The IntArray is built once at construction, so later changes to a mutable list passed in are
     * not reflected here.
     */
    val otpAvailableChannelsArray = otpAvailableChannels.toIntArray()
}
