/*
 * Screen presenter for OTP verification that works through an OtpContract delegate. The delegate
 * supplies the phone value, the resend delay and the attempt count, and it receives the actual OTP
 * requests. The presenter keeps the screen counters and the WhatsApp install status. It also
 * writes error and installation details into the OtpTracking session. The view must set data
 * before anything reads view. delegate and trackingSession are lateinit, so they must be assigned
 * before onStop or trackError runs.
 */
package com.dalveren.app.ui.auth2.otp

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.domain.interactor.otp.CheckWhatsAppRegistrationInteractor
import com.dalveren.app.ext.ArrayExt
import com.dalveren.app.ui.auth2.flow.LoginFlow
import com.dalveren.app.ui.auth2.tracking.AuthTracker
import com.dalveren.app.ui.auth2.tracking.OtpTracking
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappHelper
import com.dalveren.app.ui.auth2.whatsapp.model.WhatsappInstallStatus
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.util.EventBus
import com.dalveren.app.security.SecurityHelper

class OtpPresenter(
    dataEventBus: EventBus,
    val checkWhatsAppRegistrationStatusInteractor: CheckWhatsAppRegistrationInteractor,
    private val settingConfigStore: SettingConfigStore
) : ScreenPresenter<VerifyOtpView>() {
    val eventHandler = OtpPresenter2(this)
    lateinit var delegate: OtpContract
    lateinit var trackingSession: OtpTracking
    /**
     * Lazy caches the first successful read, so a later change to data is not seen through view.
     */
    val view by lazy { data ?: throw IllegalAccessException() }
    fun getPhoneDisplayValue() = delegate.getItemKey(this)
    /**
     * Falls back to an empty string when the encoder returns null.
     */
    val encodedPhoneNumber: String get() = SecurityHelper.base64Encode(getPhoneDisplayValue()) ?: ""
    val resendDelay get() = delegate.getSelectedCount()
    /**
     * Only flowType 1 counts as the SMS flow; the field starts at 0.
     */
    val isSmsFlow get() = flowType == 1
    private var flowType: Int = 0
    var errorCount = 0
    /** Codes sent successfully on this screen (OtpPresenter2's send-success listener counts them). */
    var sendCount = 0
    var colorResIds: IntArray = ArrayExt.DEFAULT_INT_ARRAY
    var whatsAppStatus = WhatsappHelper.getInstallStatus()
    val eventListener = ChannelSelectionHandler(this)

    /** The WhatsApp OTP settings of the setting config; without the entry the countdown is 0 s. */
    val otpConfig: OtpConfig
        get() = settingConfigStore.getConfig(object : TypeToken<OtpConfig>() {}, "otp_config", OtpConfig())

    class OtpConfig(@SerializedName("whatsapp_countdown_time") val whatsAppCountdownTime: Int = 0)

    /** The "view" event goes out once, with the first code sent on this screen. */
    fun shouldTrackView() = sendCount == 1

    /**
     * For a LoginFlow delegate only the AuthTracker page error is sent and the method returns.
     * Otherwise optional fields are added only when non-empty. For example, errorCode 5 with an
     * empty message and an empty scenario yields just be_error_code, plus from_source if it is
     * set.
     */
    fun trackError(errorCode: Int, errorMessage: String) {
        if (delegate is LoginFlow) {
            AuthTracker.INSTANCE.trackPageError("phone_otp", errorCode, errorMessage, "bind_account", (delegate as LoginFlow).fromSource)
            return
        }

        val session = trackingSession
        val errorData = JsonObject()
        errorData.addProperty("be_error_code", errorCode)
        if (errorMessage.isNotEmpty()) {
            errorData.addProperty("fe_error_message", errorMessage)
        }
        val scenario = session.getScenario()
        if (scenario.isNotEmpty()) {
            errorData.addProperty("scenario", scenario)
        }
        val fromSource = session.fromSource
        if (!fromSource.isNullOrEmpty()) {
            errorData.addProperty("from_source", fromSource)
        }
        session.biTracker.trackEvent("action_error_toast", errorData)

        // The error is reported a second time together with the operation code
        if (session.enabled) {
            // The second event starts from the session's basic data instead of errorData, so it
            // carries operation_code but none of the scenario or from_source fields added above.
            val operationData = session.buildBasicData()
            operationData.addProperty("operation_code", session.attemptCount)
            operationData.addProperty("be_error_code", errorCode)
            if (errorMessage.isNotEmpty()) {
                operationData.addProperty("fe_error_message", errorMessage)
            }
            session.biTracker.trackEvent("action_error_toast", operationData)
        }
    }

    override fun onStart() {
        eventHandler.unregister()
    }

    override fun onStop() {
        // Registers the event handler and refreshes the WhatsApp status so tracking reflects the
        // app's current install state.
        eventHandler.register()
        WhatsappHelper.refreshInstallStatus(view.context)
        whatsAppStatus = WhatsappHelper.getInstallStatus()

        // Any status other than NOT_INSTALLED or INSTALLED is recorded as "unknown".
        trackingSession.waInstallationResult = when (whatsAppStatus) {
            WhatsappInstallStatus.NOT_INSTALLED -> "no"
            WhatsappInstallStatus.INSTALLED -> "yes"
            else -> "unknown"
        }
        // The attempt count is copied from the delegate on each call, overwriting any earlier
        // value.
        trackingSession.attemptCount = delegate.getItemCount()
    }

    fun requestOtp(type: Int, forceResend: Boolean) {
        // Passes the presenter itself to the delegate; forceResend true is used by
        // RetryClickListener to request a new code.
        delegate.setItemState(this, type, forceResend)
    }
}
