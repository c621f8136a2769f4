/*
 * Sends a verification code request built from the configured type, channel, resend flag and
 * phone. The result is posted on the data event bus as either otpSuccessPayload or
 * otpFailurePayload. Callers set the fields before execute. A zero type or channel returns without
 * any request or event.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.http.api.OtpApi
import com.dalveren.app.network.http.data.otp.SendVcodeRequest
import com.dalveren.app.network.http.data.otp.SendVcodeResponse
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.processors.login.VCodeResponseData
import com.dalveren.app.util.EventBus
import com.dalveren.protocol.action.ResponseCommon

class SendOtpV4Interactor(
    dataEventBus: EventBus,
    otpV4Api: OtpApi
) : BaseInteractor(dataEventBus) {

    private val eventBus = dataEventBus
    private val otpApi = otpV4Api

    var vcodeType = 0
    var channel = 0
    var isResend = false
    var phone = ""
    override fun execute() {
        if (vcodeType == 0) {
            return
        }
        if (channel == 0) {
            return
        }
        val request = SendVcodeRequest(vcodeType, channel, isResend, phone)
        try {
            val callResponse = otpApi.sendVcode(request).execute()
            val response: SendVcodeResponse? = callResponse.body()
            Logger2.debug("send otp response : $response error ${response?.errorCode}")

            // Without a body the code is -1, and both channel fields fall back to the requested
            // channel. For example, channel 2 with no body gives available channels [2] and
            // delivery channel 2.
            val errorCode = response?.errorCode ?: -1
            val availableChannels =
                response?.data?.availableChannels?.asList()
                    ?: listOf(
                        channel
                    )
            val deliveryChannel =
                response?.data?.deliveryChannel ?: channel

            // Success needs an HTTP success, a body and the body's own success flag. A successful
            // body with null data throws at data!! and ends up in the catch.
            if (callResponse.isSuccessful() && response != null && response.isSuccess) {
                val data = VCodeResponseData(
                    null,
                    true,
                    deliveryChannel,
                    availableChannels,
                    "",
                    response.data!!.seed
                )
                eventBus.events().otpSuccessPayload.apply {
                    this.data = data
                    post()
                }
            } else {
                eventBus.events().otpFailurePayload.apply {
                    this.data = ResponseCommonData(
                        errorCode,
                        response?.errorMsg,
                        ResponseCommon.Builder().errcode(errorCode)
                            .otp_delivery_channel(deliveryChannel)
                            .otp_available_channels(availableChannels).build()
                    )
                    post()
                }
            }
        } catch (e: Exception) {
            // Any exception, whether from the network call or from the code above, posts a failure
            // with code -1 and no message or protocol payload.
            eventBus.events().otpFailurePayload.apply {
                this.data = ResponseCommonData(-1, null, null)
                post()
            }
        }
    }

    override fun getName(): String {
        return "SendOtpV4Interactor"
    }

}
