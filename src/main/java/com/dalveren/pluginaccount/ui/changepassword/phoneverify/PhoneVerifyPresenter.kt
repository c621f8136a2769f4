/*
 * Drives the phone verification page: it sends bind and OTP requests through AccountRequests and
 * reacts to their results, which arrive as bus events on the listeners below. subscribeEvents must
 * run before a request so that its replies reach these listeners, and onClear removes the same
 * listeners. requestPhone, pendingPhone and requestToken remember the last request, so several
 * listeners act only on replies that match it and ignore replies for another number or an older
 * send. Successful outcomes push a PhoneVerifyPopData JSON through the activity's navigator and
 * set its timeoutTime to 0. Failures hide the loading indicator and show a message or a dialog.
 */
package com.dalveren.pluginaccount.ui.changepassword.phoneverify

import android.text.TextUtils
import android.view.View
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.thread.AppThreads
import com.ixtefen.android.appkit.tools.BBAppResource
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.ar.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.pluginaccount.event.EventBusSender
import com.dalveren.pluginaccount.ui.base.LazyHolder
import com.dalveren.pluginaccount.ui.changepassword.phoneask.OtpVerificationDialog
import com.dalveren.pluginaccount.util.DialogUtil
import com.dalveren.pluginaccount.util.ToastRunnable
import com.dalveren.plugins.accountfacade.AccountFacadeHandler
import com.dalveren.plugins.accountfacade.data.model.AccountErrorEvent
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.accountfacade.data.popdata.PhoneVerifyPopData
import com.dalveren.plugins.accountfacade.network.request.BindRequest
import com.dalveren.plugins.accountfacade.network.request.OtpRequest
import com.dalveren.plugins.accountfacade.network.response.DualStringResponse
import com.dalveren.plugins.accountfacade.network.response.IntegerListResponse
import com.dalveren.plugins.accountfacade.network.response.OtpReceivedResponse
import com.dalveren.plugins.accountfacade.request.AccountRequests

class PhoneVerifyPresenter(
    private val accountEventBus: EventBusSender,
    private val accountRemoteRequest: AccountRequests,
    private val iAccountPluginMainApp: AccountFacadeHandler,
    private val userInfo: UserInfo
) : LazyHolder<PhoneVerifyActivity>() {

    /**
     * Number from the last sendBind. Verify success and error replies are acted on only when their
     * title equals it.
     */
    private var requestPhone: String? = null
    /**
     * Id returned by getLoginUrlForRequest for the last OTP send. Send-code replies with a
     * different requestId are ignored, and while this is null none are handled.
     */
    private var requestToken: String? = null
    /**
     * Set together with requestPhone in sendBind. A bind success is handled only when its String
     * payload equals it.
     */
    private var pendingPhone: String? = null
    /**
     * Country code from the last sendBind, copied into the pop data on success.
     */
    private var countryCode: String? = null

    /**
     * Hides loading for any verify-success event, but navigates only when the payload is a
     * DualStringResponse whose title equals requestPhone. Its message is passed on as the token,
     * along with the activity's autofill flag.
     */
    private val onPhoneVerifySuccess = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            invoke().hideLoading()
            val data = event?.data as? DualStringResponse
            data?.let {
                it.title?.let { title ->
                    if (title == requestPhone) {
                        val activity = invoke()
                        val phone = requestPhone
                        val countryCode = countryCode
                        val token = it.message

                        val popData = PhoneVerifyPopData(activity.getParam().timeout, phone, countryCode, token, activity.isOtpAutoFilled)
                        activity.navigator.push(activity, popData.toJsonObject())
                        // Resets the value that onSendCodeSuccess set when the code was sent.
                        activity.timeoutTime = 0
                    }
                }
            }
        }
    }

    /**
     * A missing or non-String payload is compared as an empty string. On a match, this shows the
     * phone-changed toast and pushes pop data with the number and country code but no token or
     * autofill flag.
     */
    private val onBindSuccess = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            val data = event?.data as? String ?: ""
            if (pendingPhone == data) {
                invoke().hideLoading()
                val activity = invoke()
                val phone = requestPhone
                val countryCode = countryCode

                val message = BBAppResource.string(R.string.pluginaccount_phone_changed)
                if (message != null) {
                    // The toast is posted to the AppThreads handler rather than shown inline. A
                    // null resource string skips it.
                    AppThreads.getInstance().handler.post(ToastRunnable(message, activity))
                }
                val parent = PhoneVerifyPopData(activity.getParam().timeout, phone, countryCode, null, null)
                activity.navigator.push(activity, parent.toJsonObject())
                activity.timeoutTime = 0
            }
        }
    }

    /**
     * Hides loading for every event, but shows a message only for the current requestPhone. A
     * non-empty server errorMessage is shown as is. If it is blank, code -100 gives the network
     * error and any other code, for example 5, gives the verification-code error.
     */
    private val onPhoneVerifyError = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            invoke().hideLoading()
            val data = event?.data as? DualStringResponse
            data?.let {
                it.title?.let { title ->
                    if (title == requestPhone) {
                        val errorMessage = it.errorMessage
                        val errorText = if (!TextUtils.isEmpty(errorMessage)) {
                            errorMessage ?: ""
                        } else if (it.errorCode != -100) {
                            BBAppResource.string(R.string.pluginaccount_verification_code_error)
                        } else {
                            BBAppResource.string(R.string.pluginaccount_network_error)
                        }
                        invoke().showMessage(errorText)
                    }
                }
            }
        }
    }

    /**
     * This listener is not filtered by request: any AccountErrorEvent hides loading and shows a
     * message. With a blank errorMessage, code -100 maps to the network error, 4 to the
     * sign-up-needed string and every other code to the verification-code error.
     */
    private val onLoginFail = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            val data = event?.data as? AccountErrorEvent
            data?.let {
                val errorMessage = it.errorMessage
                val errorText = if (!TextUtils.isEmpty(errorMessage)) {
                    errorMessage ?: ""
                } else {
                    when (it.errorCode) {
                        -100 -> BBAppResource.string(R.string.pluginaccount_network_error)
                        4 -> BBAppResource.string(R.string.pluginaccount_need_sign_up)
                        else -> BBAppResource.string(R.string.pluginaccount_verification_code_error)
                    }
                }
                invoke().hideLoading()
                invoke().showMessage(errorText)
            }
        }
    }

    /**
     * Runs for every new-login event and pushes pop data holding only the timeout, with no phone,
     * country code, token or autofill flag.
     */
    private val onNewLogin = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            invoke().hideLoading()
            val activity = invoke()

            val parentPopData = PhoneVerifyPopData(activity.getParam().timeout, null, null, null, null)
            activity.navigator.push(activity, parentPopData.toJsonObject())
            activity.timeoutTime = 0
        }
    }

    /**
     * Uses the same message choice as onPhoneVerifyError, but for any AccountErrorEvent, without
     * matching the phone.
     */
    private val onBindError = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            val data = event?.data as? AccountErrorEvent
            data?.let {
                val errorMessage = it.errorMessage
                val errorText = if (!TextUtils.isEmpty(errorMessage)) {
                    errorMessage ?: ""
                } else {
                    if (it.errorCode != -100) {
                        BBAppResource.string(R.string.pluginaccount_verification_code_error)
                    } else {
                        BBAppResource.string(R.string.pluginaccount_network_error)
                    }
                }
                invoke().hideLoading()
                invoke().showMessage(errorText)
            }
        }
    }

    /**
     * Accepted only for the current requestToken. It stores the channel ids and count on the
     * activity, then saves one timestamp both as timeoutTime and as the timer start, so the two
     * agree. resendStrategy, if set, sees the response last.
     */
    private val onSendCodeSuccess = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            val data = event?.data as? IntegerListResponse
            data?.let {
                if (requestToken != null && requestToken == it.requestId) {
                    invoke().hideLoading()
                    val activity = invoke()

                    // A null ids list leaves ids null.
                    activity.ids = it.ids?.toIntArray()
                    activity.channelCount = it.count
                    val now = TimeHelper.currentTime()
                    activity.timeoutTime = now
                    activity.startTimer(now)

                    activity.resendStrategy?.onResponse(it)
                }
            }
        }
    }

    /**
     * Handles only the current requestToken. A non-empty server errorMessage wins. Otherwise 1 and
     * -100 map to fixed strings and unlisted codes map to the unknown error. Codes 7, 38 and 77
     * open a dialog and return before showMessage.
     */
    private val onSendCodeFailure = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            val data2 = event?.data as? IntegerListResponse
            data2?.let {
                if (requestToken != null && requestToken == it.requestId) {
                    invoke().hideLoading()
                    val error: String
                    if (!TextUtils.isEmpty(it.errorMessage)) {
                        error = it.errorMessage ?: ""
                    } else {
                        when (it.errorCode) {
                            1 -> error = BBAppResource.string(R.string.pluginaccount_invalid_phone_format)
                            7 -> {
                                val activity = invoke()
                                // Code 7: a dialog that cannot be cancelled, with one OK button
                                // whose callback is DialogCloseCallback.
                                val builder = MaterialDialog.Builder(activity)
                                builder.content(R.string.pluginaccount_v_code_login_session_expire)
                                builder.cancelable = false
                                builder.positiveText(R.string.pluginaccount_label_ok)
                                builder.callback = DialogCloseCallback(activity)
                                builder.show()
                                return
                            }
                            38 -> {
                                val activity = invoke()
                                val title = activity.getString(R.string.pluginaccount_label_otp_voice_confirm_dialog_title)
                                // Code 38: a call-me dialog whose choice is handled by
                                // PhoneVerifyListener.
                                OtpVerificationDialog(activity, title, R.drawable.pa_ic_phone, null).showDialog(
                                    activity.getString(R.string.pluginaccount_label_call_me),
                                    activity.getString(R.string.pluginaccount_label_cancel),
                                    null,
                                    PhoneVerifyListener(activity)
                                )
                                return
                            }
                            77 -> {
                                val activity = invoke()
                                // Code 77: a WhatsApp confirm dialog for the page's number, which
                                // hands the response ids to ChannelSelectionListener.
                                DialogUtil.showWhatsAppConfirmDialog(
                                    activity,
                                    activity.phoneNumber,
                                    R.string.pluginaccount_label_other_methods,
                                    R.string.pluginaccount_label_continue,
                                    ChannelSelectionListener(activity, it.ids)
                                )
                                return
                            }
                            -100 -> error = BBAppResource.string(R.string.pluginaccount_network_error)
                            else -> error = BBAppResource.string(R.string.pluginaccount_unknown_error)
                        }
                    }
                    invoke().showMessage(error)
                }
            }
        }
    }

    /**
     * A null or empty otp is ignored.
     */
    private val onOtpReceived = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            val otpPopData = event?.data as? OtpReceivedResponse
            otpPopData?.let { data ->
                val activity = invoke()
                val otp = data.otp
                if (!TextUtils.isEmpty(otp)) {
                    // The flag is set before setText, so anything reacting to the new text already
                    // sees it. onPhoneVerifySuccess later copies it into the pop data.
                    activity.isOtpAutoFilled = true
                    activity.binding.verificationCode.setText(otp)
                }
            }
        }
    }

    /**
     * Unsubscribes the same nine topic and listener pairs that subscribeEvents adds. Keep the two
     * lists in step when adding a listener.
     */
    override fun onClear() {
        this.accountEventBus.unsubscribe("ACCOUNT_EVENT_PHONE_VERIFY_SUCCESS", onPhoneVerifySuccess)
        this.accountEventBus.unsubscribe("ACCOUNT_EVENT_BIND_ACCOUNT_SUCCESS", onBindSuccess)
        this.accountEventBus.unsubscribe("ACCOUNT_EVENT_BIND_ACCOUNT_ERROR", onBindError)
        this.accountEventBus.unsubscribe("ACCOUNT_EVENT_NEW_LOGIN", onNewLogin)
        this.accountEventBus.unsubscribe("ACCOUNT_EVENT_PHONE_VERIFY_ERROR", onPhoneVerifyError)
        this.accountEventBus.unsubscribe("ACCOUNT_EVENT_SEND_V_CODE_SUCCESS", onSendCodeSuccess)
        this.accountEventBus.unsubscribe("ACCOUNT_EVENT_SEND_V_CODE_FAILURE", onSendCodeFailure)
        this.accountEventBus.unsubscribe("ACCOUNT_EVENT_OTP_RECEIVED", onOtpReceived)
        this.accountEventBus.unsubscribe("ACCOUNT_EVENT_LOGIN_FAIL", onLoginFail)
    }

    /**
     * Stores the number in both requestPhone and pendingPhone before sending, so the reply
     * listeners can match it. The loading indicator shown here is hidden by whichever listener
     * handles the outcome.
     */
    fun sendBind(phoneNumber: String, countryCode: String?, otp: String?, scenario: Int) {
        requestPhone = phoneNumber
        pendingPhone = phoneNumber
        this.countryCode = countryCode

        val bindRequest = BindRequest(phoneNumber, countryCode, otp, scenario)
        this.accountRemoteRequest.sendBind(bindRequest)
        invoke().showLoading()
    }

    /**
     * Continue: binds the page's phone with the typed code; the page's OTP type (attemptCount, 0
     * when missing) is the bind scenario.
     */
    fun onSubmitCodeClick(code: String) {
        val activity = invoke()
        // The click is logged before the bind is sent, so it is recorded whatever the request's
        // outcome.
        activity.tracker.trackClick("continue")
        sendBind(activity.phoneNumber, activity.countryCode.toString(), code, activity.attemptCount ?: 0)
    }

    /** Help: shows the help block of the page. */
    fun onHelpClick() {
        val activity = invoke()
        activity.tracker.trackClick("help")
        activity.binding.layoutHelp.visibility = View.VISIBLE
    }

    /** Wrong mobile number: leaves the page for the number entry it came from. */
    fun onWrongMobileClick() {
        val activity = invoke()
        activity.tracker.trackClick("change_mobile")
        activity.finish()
    }

    /**
     * Each listener object is created once with the presenter, so subscribe and unsubscribe pass
     * the same instances.
     */
    fun subscribeEvents() {
        this.accountEventBus.subscribe("ACCOUNT_EVENT_PHONE_VERIFY_SUCCESS", onPhoneVerifySuccess)
        this.accountEventBus.subscribe("ACCOUNT_EVENT_BIND_ACCOUNT_SUCCESS", onBindSuccess)
        this.accountEventBus.subscribe("ACCOUNT_EVENT_BIND_ACCOUNT_ERROR", onBindError)
        this.accountEventBus.subscribe("ACCOUNT_EVENT_NEW_LOGIN", onNewLogin)
        this.accountEventBus.subscribe("ACCOUNT_EVENT_PHONE_VERIFY_ERROR", onPhoneVerifyError)
        this.accountEventBus.subscribe("ACCOUNT_EVENT_SEND_V_CODE_SUCCESS", onSendCodeSuccess)
        this.accountEventBus.subscribe("ACCOUNT_EVENT_SEND_V_CODE_FAILURE", onSendCodeFailure)
        this.accountEventBus.subscribe("ACCOUNT_EVENT_OTP_RECEIVED", onOtpReceived)
        this.accountEventBus.subscribe("ACCOUNT_EVENT_LOGIN_FAIL", onLoginFail)
    }

    /**
     * Calls onBackPressed on the main app facade first, then shows loading and sends the request.
     * The returned id replaces requestToken, after which replies to any earlier send are ignored.
     * A null seed or code is sent as an empty string, and the last argument is fixed to true.
     */
    fun requestOtpWithCode(phoneNumber: String, code: String?, seed: String?, type: Int, reverify: Boolean, scenario: Int) {
        val parentActivity = iAccountPluginMainApp
        parentActivity.onBackPressed()

        invoke().showLoading()

        val factory = accountRemoteRequest
        val request = OtpRequest.OtpRequestWithCode(phoneNumber, seed ?: "", type, scenario, code ?: "", reverify, true)
        requestToken = factory.getLoginUrlForRequest(request)
    }

    /**
     * Follows the same steps as requestOtpWithCode but with a resend token. A null otpCode or
     * resendToken is sent as an empty string.
     */
    fun requestOtpWithResendToken(phoneNumber: String, resendToken: String?, verifyOld: Boolean, otpCode: String?, type: Int, reverify: Boolean) {
        val parentActivity = iAccountPluginMainApp
        parentActivity.onBackPressed()

        invoke().showLoading()

        val factory = accountRemoteRequest
        val request = OtpRequest.OtpRequestWithResendToken(phoneNumber, otpCode ?: "", type, resendToken ?: "", verifyOld, reverify)
        requestToken = factory.getLoginUrlForRequest(request)
    }
}
