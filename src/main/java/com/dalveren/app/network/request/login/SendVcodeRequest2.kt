/*
 * Builds and sends the protobuf request that asks the server to send a verification code to a
 * phone number. Each constructor normalizes the phone once, and configure() sets the delivery
 * options and then calls send(). send() posts a start event on the network bus before handing off
 * to the base class. buildMessage() registers the request, then fills the message from the fields
 * set earlier, the device store and the third-party channel config. Because buildMessage() reads
 * token, actionType, reuseOtp and forceActionType, these must be set before the message is built.
 */
package com.dalveren.app.network.request.login

import android.text.TextUtils
import android.util.Base64
import com.ixtefen.android.appkit.eventbus.EventBus
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.compat.RequestCompat
import com.dalveren.app.network.request.BaseRequest
import com.dalveren.app.ui.auth2.otp3rd.config.OtpThirdPartyConfig
import com.dalveren.app.ui.auth2.whatsapp.model.WhatsappInstallStatus
import com.dalveren.app.util.ActivityNavigator
import com.dalveren.app.util.ConnectionUtil
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.protocol.action.AppInstallationStatus
import com.dalveren.protocol.action.DeviceExt
import com.dalveren.protocol.action.SendVcode
import com.dalveren.protocol.shop.VcodeActionType
import com.squareup.wire.Message
import okio.ByteString

open class SendVcodeRequest2 : BaseRequest, RequestCompat {
    var token: String? = null
    /**
     * The default -1, and 0, fall outside the range buildMessage() accepts, so either one lets
     * smsChannel choose the action type.
     */
    var actionType = -1
    var smsChannel = false
    var reuseOtp = false
    var forceActionType = false
    internal val otpConfig = OtpThirdPartyConfig.DefaultOtpConfig
    val phone: String
    var otpSeed: String? = null
    var operation = 0
    var lazy: Boolean
    var captchaToken: String? = null
    var captchaScenario: String? = null


    constructor(phone: String, otpSeed: String?, operation: Int) {
        // Every constructor stores the normalized number, so phone can differ from the string the
        // caller passed in.
        this.phone = PhoneNumberHelper.normalizePhoneNumber(phone)
        this.otpSeed = otpSeed
        this.operation = operation
        this.lazy = false
    }

    constructor(phone: String, otpSeed: String?, operation: Int, lazy: Boolean) {
        this.phone = PhoneNumberHelper.normalizePhoneNumber(phone)
        this.otpSeed = otpSeed
        this.operation = operation
        this.lazy = lazy
    }

    constructor(
        phone: String,
        captchaToken: String?,
        captchaScenario: String?,
        otpSeed: String?,
        operation: Int,
        lazy: Boolean
    ) {
        this.phone = PhoneNumberHelper.normalizePhoneNumber(phone)
        this.captchaToken = captchaToken
        this.captchaScenario = captchaScenario
        this.otpSeed = otpSeed
        this.operation = operation
        this.lazy = lazy
    }

    override fun getRequestType() = 15

    override fun buildMessage(): Message {
        // The request registers itself before the message is built, so its reply is matched.
        register()

        val builder = SendVcode.Builder()
        builder.requestid(id.valueString)
        builder.country("AR")
        if (!TextUtils.isEmpty(token)) {
            builder.m_token(token)
        }
        if (!TextUtils.isEmpty(phone)) {
            builder.phone(phone)
        } else {
            builder.phone("")
        }
        // A value from 1 up to the number of VcodeActionType constants is sent as is. Otherwise
        // smsChannel picks 2 and everything else gets 1. For example, configure(0, ...) leaves
        // smsChannel false and sends 1.
        if (actionType > 0 && actionType <= VcodeActionType.values().size) {
            builder.action_type(actionType)
        } else if (smsChannel) {
            builder.action_type(2)
        } else {
            builder.action_type(1)
        }
        if (!TextUtils.isEmpty(otpSeed)) {
            builder.otp_seed(otpSeed)
        }
        builder.operation(operation)
        // new_otp is the inverse of reuseOtp. configure() stores the inverse of its newOtp
        // argument into reuseOtp, so passing true there sends new_otp = true.
        builder.new_otp(!reuseOtp)
        builder.appversion(683)
        builder.lazy(lazy)
        builder.platform(4)
        builder.support_whats_app(true)
        builder.force_action_type(forceActionType)
        // With a scenario, captchaToken is sent as a signature next to the scenario. Without one,
        // it goes into captcha_token, even when it is null.
        if (!captchaScenario.isNullOrEmpty()) {
            builder.captcha_signature(captchaToken)
            builder.captcha_scenario(captchaScenario)
        } else {
            builder.captcha_token(captchaToken)
        }
        builder.clientid(ShopeeApplication.get().component.deviceStore().clientId)
        // deviceId is stored as Base64 text and is decoded to raw bytes here. fingerprintBytes is
        // wrapped as it is.
        builder.ext(
            DeviceExt.Builder()
                .deviceid(
                    ByteString.of(
                        *Base64.decode(
                            ShopeeApplication.get().component.deviceStore().deviceId,
                            Base64.DEFAULT
                        )
                    )
                )
                .device_fingerprint(
                    ByteString.of(
                        *ShopeeApplication.get().component.deviceStore().fingerprintBytes
                    )
                )
                .user_agent(ConnectionUtil.getInstance().userAgent)
                .build()
        )
        builder.lang(ShopeeApplication.get().component.deviceStore().language)

        // Only channels passing availablePredicate() are reported anywhere below. The empty case
        // still sends channels 1 and 2.
        val channels = otpConfig.channels.values
            .filter {
                it.availablePredicate()
            }
        // The status is written onto the channel objects themselves. A channel counts as INSTALLED
        // if any one of its package names is installed.
        channels.forEach {
            it.installStatus =
                if (it.packageNames.any {
                        ActivityNavigator.isPackageInstalled(
                            ShopeeApplication.get(),
                            it
                        )
                    }) WhatsappInstallStatus.INSTALLED else WhatsappInstallStatus.NOT_INSTALLED
        }
        channels
            .map {
                it.id
            }
            .let {
                // The supported list always starts with 1 and 2, then adds available channel ids
                // that are not yet in it, in order. For example, ids [3, 2] give [1, 2, 3].
                val list = arrayListOf<Int>().also {
                    it.add(1)
                    it.add(2)
                }
                it.forEach {
                    if (!list.contains(it)) {
                        list.add(it)
                    }
                }
                builder.supported_channels(list)
            }
        // Each available channel has just been given one of two statuses, so it lands in exactly
        // one of the installed and not-installed lists.
        channels.asSequence()
            .filter { it.installStatus == WhatsappInstallStatus.INSTALLED }
            .map { it.id }
            .toList().let {
                builder.app_installation_status(AppInstallationStatus.Builder()
                    .installed_channels(it)
                    .not_installed_channels(
                        channels.asSequence()
                            .filter { it.installStatus == WhatsappInstallStatus.NOT_INSTALLED }
                            .map { it.id }
                            .toList()
                    )
                    .build())
            }

        return builder.build()
    }

    override fun send() {
        ShopeeApplication.get().component.getEventBus()
        // The event is posted before super.send(), so listeners see it before the request goes
        // out.
        EventBus.post("START_SEND_V_CODE", null, EventBus.BusType.NETWORK_BUS)
        super.send()
    }

    /**
     * newOtp is stored inverted as reuseOtp. A type of 2 also sets smsChannel, which is used only
     * if 2 fails the range check in buildMessage().
     */
    fun configure(type: Int, token: String?, newOtp: Boolean, otpViaTon: Boolean) {
        actionType = type
        this.token = token
        this.reuseOtp = !newOtp
        this.forceActionType = otpViaTon
        smsChannel = (actionType == 2)
        send()
    }
}
