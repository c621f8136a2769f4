/*
 * Handles network-bus events for the OTP verification screen and applies each one to the wrapped
 * presenter, its view and its tracking session; this class keeps no state of its own besides the
 * listener objects. register subscribes all eight listeners and unregister removes the same
 * instances, so events reach them only in between. A send request shows loading, and its success
 * or failure then hides it, updates the channel switcher fields and tracking, and restarts the
 * resend countdown. A send failure maps an error code to a message, a dialog or a channel switch,
 * sometimes through a WhatsApp registration check whose result chooses the next requestOtp call.
 * Verify and login results hide progress, record the outcome and show errors or dialogs.
 */
package com.dalveren.app.ui.auth2.otp

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.thread.AppThreads
import com.ixtefen.android.appkit.tools.BBAppResource
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ext.ArrayExt
import com.dalveren.app.network.http.data.otp.CheckWhatsAppRegistrationStatusResponse
import com.dalveren.app.network.http.data.otp.WhatsAppRegistrationStatus
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.processors.login.VCodeResponseData
import com.dalveren.app.react.modules.app.appmanager.AppUtils as AppManagerUtils
import com.dalveren.app.ui.auth.signup.phone.PhoneVerifiedEvent
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.otp3rd.confirmation.OtpConfirmationDialog
import com.dalveren.app.ui.auth2.whatsapp.model.WhatsappInstallStatus
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.ar.R
import com.dalveren.design.otpedittext.OTPRobotoEditText
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.protocol.action.ResponseCommon

/**
 * Each listener is a val, so register and unregister pass the bus the same object instance for
 * each event name.
 */
class OtpPresenter2(val view: OtpPresenter) : EventHandler {

    /**
     * The payload must be a String, or the cast throws. The received code is written straight into
     * the otpVerificationCode field of the presenter's view.
     */
    val otpReceivedListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val code = event.data as String
            view.view.findViewById<OTPRobotoEditText>(R.id.otpVerificationCode).setText(code)
        }
    }

    /**
     * Shows loading when a send starts. The success and failure listeners below both call
     * hideProgress as their first step.
     */
    val startSendCodeListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val presenter = view
            presenter.view.showLoading()
            val switcher = presenter.eventListener
            // Clears the switch state from the previous send before the new request goes out. When
            // no third-party channel is configured, these fields are left as they were.
            if (switcher.otp3rdConfig.hasAnyChannel) {
                switcher.selectCooldownSecond = null
                switcher.hiddenChannels = ArrayExt.DEFAULT_INT_ARRAY
                switcher.channelSelected = false
            }
        }
    }

    val sendCodeSuccessListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as VCodeResponseData
            val presenter = view
            presenter.view.hideProgress()
            val switcher = presenter.eventListener
            // The cooldown and hidden channels are stored only when a third-party channel is
            // configured, the same condition the start listener uses for its reset. A null
            // hiddenAvailableChannels list becomes DEFAULT_INT_ARRAY.
            if (switcher.otp3rdConfig.hasAnyChannel) {
                switcher.selectCooldownSecond = data.selectChannelCoolDownSecond
                val channels = data.hiddenAvailableChannels
                switcher.hiddenChannels = channels?.toIntArray() ?: ArrayExt.DEFAULT_INT_ARRAY
            }
            // sendCount is raised only here, so it counts successful sends only. The failure
            // listener never raises it.
            presenter.sendCount++
            presenter.trackingSession.requestId = data.otpTrackingId ?: ""
            presenter.trackingSession.trackNewOtpRequest()
            presenter.trackingSession.currentChannel = presenter.resendDelay
            val session = presenter.trackingSession
            // The action_otp_send BI event is sent only while the session is enabled. The request
            // id and new-request tracking above it run in either case.
            if (session.enabled) {
                session.biTracker.trackEvent("action_otp_send", session.buildBasicData())
            }
            // The channels the server reports as available are kept in colorResIds. The failure
            // branches overwrite this value from their own payload.
            presenter.colorResIds = data.otpAvailableChannelsArray

            val otpView = presenter.view
            // The view is made visible and the keyboard is raised only in third-party OTP mode.
            // Otherwise visibility is left as it was.
            if (otpView.using3rdOtp) {
                otpView.visibility = View.VISIBLE
                otpView.showKeyboardDelayed()
            }
            // The view event needs two conditions: the presenter's shouldTrackView and an enabled
            // session. It carries attemptCount as operation_code.
            if (otpView.presenter.shouldTrackView()) {
                val trackingSession = otpView.trackingSession
                if (trackingSession.enabled) {
                    val params = trackingSession.buildBasicData()
                    params.addProperty("operation_code", trackingSession.attemptCount)
                    trackingSession.biTracker.trackEvent("view", params)
                }
            }
            otpView.refreshTipAndIcon()

            // restart the 60 second resend countdown
            val now = TimeHelper.currentTimeSeconds()
            otpView.countdownStartTime = now
            // The old task is flagged as cancelled and also removed from the main handler, so that
            // it does not keep driving the countdown alongside the new task.
            val oldTask = otpView.countdownTask
            if (oldTask != null) {
                oldTask.isCancelled = true
                AppThreads.getInstance().mainHandler.removeCallbacks(oldTask)
            }
            // Because countdownStartTime was set to now just above, remain is always 60. For
            // example, with now = 1000 and a start of 1000, remain is 60 - 0 = 60.
            val remain = 60 - (now - otpView.countdownStartTime)
            otpView.countdownFinished = false
            val task = VerifyOtpView.CountdownTask(otpView, remain)
            task.isCancelled = false
            task.remainingSeconds = remain
            AppThreads.getInstance().mainHandler.post(task)
            otpView.countdownTask = task
            // The countdown text is shown and the resend action is hidden while the new countdown
            // runs.
            otpView.findViewById<TextView>(R.id.tvResendCountdown).visibility = View.VISIBLE
            otpView.findViewById<TextView>(R.id.tvResendAction).visibility = View.GONE
        }
    }

    val sendCodeFailListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as ResponseCommonData
            val presenter = view
            presenter.view.hideProgress()
            // A failed send still stores a request id and opens a new tracked request, like a
            // successful one. The id is empty when the payload is not a ResponseCommon.
            presenter.trackingSession.requestId = (data.data as? ResponseCommon)?.otp_tracking_id ?: ""
            presenter.trackingSession.trackNewOtpRequest()
            val trackContext = TrackingErrorHelper.fromOtpDelegate(presenter.delegate)
            val code = data.errorCode
            // Only the raw codes 38 and 77 skip the API error report. Their counterparts 23500151
            // and 23500152 are reported like any other code.
            if (code != 38 && code != 77) {
                TrackingErrorHelper.tracker.reportApiError(trackContext, ErrorAction.CMD_SEND_VCODE, code)
            }

            // This key stays for codes 115, 116 and any unlisted code. It is cleared when the
            // server's own message is used.
            var errorKey = "sp_system_error"
            val errorMessage: String
            // A non-empty server message bypasses the whole code switch. For example, code 7 with
            // a message shows that message and opens no session-expired dialog, and code 77 with a
            // message triggers no channel switch.
            if (!TextUtils.isEmpty(data.errorMessage)) {
                errorMessage = data.errorMessage ?: ""
                errorKey = ""
            } else {
                when (data.errorCode) {
                    -100 -> {
                        errorMessage = BBAppResource.string(R.string.sp_network_error)
                        errorKey = "sp_network_error"
                    }
                    1 -> {
                        errorMessage = BBAppResource.string(R.string.sp_invalid_phone_format)
                        errorKey = "sp_invalid_phone_format"
                    }
                    3 -> {
                        errorMessage = BBAppResource.string(R.string.sp_message_sent_exceeded_error)
                        errorKey = "sp_message_sent_exceeded_error"
                    }
                    // Session expired: the dialog replaces the message path. Returning here skips
                    // trackError, clearVerifyCode and showMessage, as every returning branch below
                    // does.
                    7 -> {
                        val otpView = presenter.view
                        AppManagerUtils.createDialogFromResIdsFull(otpView.context, 0,
                            R.string.sp_v_code_login_session_expire, 0, R.string.sp_label_ok,
                            SessionExpiredListener(otpView), false).show()
                        return
                    }
                    // Voice-call offer: the tracking flow is set to 4 and the confirmation page is
                    // tracked as option type 1. The dialog then asks the user to confirm a call to
                    // the displayed phone number.
                    38, 23500151 -> {
                        presenter.trackingSession.flow = 4
                        val otpView = presenter.view
                        otpView.trackingSession.confirmationPresenter.optionType = 1
                        otpView.trackingSession.confirmationPresenter.trackPageView()
                        val context = otpView.context
                        val phone = otpView.presenter.getPhoneDisplayValue()
                        val title = context.getString(R.string.sp_label_otp_voice_confirm_dialog_title)
                        val dialog = OtpConfirmationDialog(context, title, R.drawable.ic_phone, phone, false)
                        val confirmText = otpView.context.getString(R.string.sp_label_call_me)
                        val cancelText = otpView.context.getString(R.string.sp_label_cancel)
                        dialog.showDialog(confirmText, cancelText, null, VoiceCallConfirmListener(otpView))
                        return
                    }
                    77, 23500152 -> {
                        // The payload's available channels replace colorResIds, falling back to
                        // DEFAULT_INT_ARRAY. The fallback dialog below reads this value.
                        presenter.colorResIds =
                            (data.data as? ResponseCommon)?.otp_available_channels?.toIntArray() ?: ArrayExt.DEFAULT_INT_ARRAY
                        // A true result means the switch took over the flow. Otherwise the code is
                        // resent silently under channel select V2, or else the two-option
                        // dialog is shown.
                        if (presenter.eventListener.handleChannelResponse(3, data.data as? ResponseCommon)) {
                            return
                        }
                        if (presenter.view.channelSelectV2Enabled) {
                            presenter.view.showLoading()
                            // The number is normalized and assigned to the interactor before
                            // execute runs. This branch returns without tracking the error or
                            // showing a message, and the loading state stays on screen.
                            val interactor = presenter.checkWhatsAppRegistrationStatusInteractor
                            val phone = PhoneNumberHelper.normalizePhoneNumber(presenter.getPhoneDisplayValue())
                            interactor.phone = phone
                            interactor.execute()
                            return
                        }
                        // Fallback when neither the switcher nor V2 handles the code: flow 6,
                        // option type 3, and the WhatsApp confirm dialog. OtherMethodsListener
                        // receives the channel array stored just above.
                        presenter.trackingSession.flow = 6
                        val otpView = presenter.view
                        val channels = presenter.colorResIds
                        otpView.trackingSession.confirmationPresenter.optionType = 3
                        otpView.trackingSession.confirmationPresenter.trackPageView()
                        AppManagerUtils.showWhatsappConfirmDialog(otpView.context,
                            otpView.presenter.getPhoneDisplayValue(), R.string.sp_label_other_methods,
                            R.string.sp_label_continue, OtherMethodsListener(otpView, channels))
                        return
                    }
                    // Code 89 only asks the delegate to refresh. No message is shown and the error
                    // is not tracked.
                    89 -> {
                        presenter.delegate.refresh()
                        return
                    }
                    // Code 23500051 offers to try another phone in a cancel/OK dialog built from
                    // resource strings.
                    23500051 -> {
                        val otpView = presenter.view
                        val context = otpView.context
                        val listener = TryAnotherPhoneListener(otpView)
                        AppManagerUtils.showDialogWithFlags(context,
                            BBAppResource.string(R.string.sp_try_another_phone),
                            BBAppResource.string(R.string.sp_label_cancel),
                            BBAppResource.string(R.string.sp_label_ok), listener, false)
                        return
                    }
                    115 -> {
                        presenter.colorResIds =
                            (data.data as? ResponseCommon)?.otp_available_channels?.toIntArray() ?: ArrayExt.DEFAULT_INT_ARRAY
                        // Code 115 passes option 5 to the switcher, and 116 passes option 6. If
                        // the switcher does not take the flow, both fall through to the generic
                        // system error message with the key sp_system_error.
                        if (presenter.eventListener.handleChannelResponse(5, data.data as? ResponseCommon)) {
                            return
                        }
                        errorMessage = BBAppResource.string(R.string.sp_system_error)
                    }
                    116 -> {
                        presenter.colorResIds =
                            (data.data as? ResponseCommon)?.otp_available_channels?.toIntArray() ?: ArrayExt.DEFAULT_INT_ARRAY
                        if (presenter.eventListener.handleChannelResponse(6, data.data as? ResponseCommon)) {
                            return
                        }
                        errorMessage = BBAppResource.string(R.string.sp_system_error)
                    }
                    else -> {
                        errorMessage = BBAppResource.string(R.string.sp_system_error)
                    }
                }
            }
            // Reached only when no branch returned. It tracks the raw error code with the chosen
            // key, clears the entered code, then shows the message.
            presenter.trackError(data.errorCode, errorKey)
            presenter.view.clearVerifyCode()
            presenter.view.showMessage(errorMessage)
        }
    }

    val phoneVerifyErrorListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as ResponseCommonData
            val presenter = view
            presenter.view.hideProgress()
            // The failed verification is recorded as 0 together with the countdown's remaining
            // seconds. The success listener records 1 in the same way.
            presenter.trackingSession.trackVerifyResult(0, presenter.view.getCountdownRemainTime())
            val errorMessage: String
            val errorKey: String
            val errorCode: Int
            if (!TextUtils.isEmpty(data.errorMessage)) {
                errorMessage = data.errorMessage ?: ""
                errorKey = ""
                // When the server supplies a message, the API error report receives -1 instead of
                // the real code.
                errorCode = -1
            } else {
                errorCode = data.errorCode
                when (errorCode) {
                    -100 -> {
                        errorMessage = BBAppResource.string(R.string.sp_network_error)
                        errorKey = "sp_network_error"
                    }
                    2, 23500153 -> {
                        errorMessage = BBAppResource.string(R.string.sp_otp_error_invalid_code)
                        errorKey = "sp_otp_error_invalid_code"
                    }
                    else -> {
                        errorMessage = BBAppResource.string(R.string.sp_system_error)
                        errorKey = "sp_system_error"
                    }
                }
            }
            val reporter = TrackingErrorHelper.tracker
            reporter.reportApiError(TrackingErrorHelper.fromOtpDelegate(presenter.delegate),
                ErrorAction.CMD_CHECK_VCODE, errorCode)
            // trackError gets data.errorCode, not the local errorCode. With a server message,
            // therefore, the report above sees -1 while this call sees the real code.
            presenter.trackError(data.errorCode, errorKey)
            presenter.view.showMessage(errorMessage)
        }
    }

    val phoneVerifySuccessListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            event.data as PhoneVerifiedEvent
            val presenter = view
            AppUtils.hideKeyboard(presenter.view)
            presenter.view.hideProgress()
            presenter.trackingSession.trackVerifyResult(1, presenter.view.getCountdownRemainTime())
        }
    }

    val loginFailListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as ResponseCommonData
            val presenter = view
            presenter.view.hideProgress()
            val errorCode = data.errorCode
            // Codes 9, 98 and 111 are checked before the server message is. Their dialogs and
            // navigation run even when a message is present, and they pass that message into their
            // dialogs.
            when (errorCode) {
                9 -> {
                    val otpView = presenter.view
                    AppManagerUtils.showAccountBannedDialog(otpView.activity, otpView.navigator, data.errorMessage,
                        ExitDialogListener(otpView))
                }
                98 -> {
                    val navigator = presenter.view.navigator
                    val common = data.data as ResponseCommon
                    // The IVS login is opened with the flow number and token from the payload plus
                    // the argument 2. The entered code is then cleared.
                    navigator.openIvsLogin(common.ivs_flow_no, common.ivs_token, 2)
                    presenter.view.clearVerifyCode()
                }
                111 -> {
                    val otpView = presenter.view
                    AppManagerUtils.showPasswordResetDialog(otpView.activity, data.errorMessage,
                        otpView.trackingSession.fromSource)
                }
                else -> {
                    val errorMessage: String
                    val errorKey: String
                    if (!TextUtils.isEmpty(data.errorMessage)) {
                        errorMessage = data.errorMessage ?: ""
                        errorKey = ""
                    } else {
                        when (errorCode) {
                            -100 -> {
                                errorMessage = BBAppResource.string(R.string.sp_network_error)
                                errorKey = "sp_network_error"
                            }
                            2 -> {
                                errorMessage = BBAppResource.string(R.string.sp_otp_error_invalid_code)
                                errorKey = "sp_otp_error_invalid_code"
                            }
                            4 -> {
                                errorMessage = BBAppResource.string(R.string.sp_need_sign_up)
                                errorKey = "sp_need_sign_up"
                            }
                            else -> {
                                errorMessage = BBAppResource.string(R.string.sp_verification_code_error)
                                errorKey = "sp_verification_code_error"
                            }
                        }
                    }
                    presenter.trackError(errorCode, errorKey)
                    // Other login errors go through NoticeHelper rather than the view's
                    // showMessage, and the entered code is not cleared here.
                    NoticeHelper.showMessage(errorMessage)
                }
            }
        }
    }

    val whatsAppStatusListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // The response may be null. A missing status falls back to UNKNOWN, and a missing
            // update time becomes 0, before both are recorded on the session.
            val response = event.data as CheckWhatsAppRegistrationStatusResponse?
            val presenter = view
            presenter.view.hideProgress()
            val status = response?.data?.status ?: WhatsAppRegistrationStatus.UNKNOWN.value
            val updateTime = response?.data?.updateTime ?: 0
            presenter.trackingSession.waRegistrationStatus = status
            presenter.trackingSession.waRegistrationStatusTimestamp = updateTime
            // A status not listed below only hides progress and updates the two tracking fields.
            // No OTP is requested in that case.
            when (status) {
                WhatsAppRegistrationStatus.UNKNOWN.value,
                WhatsAppRegistrationStatus.UNREGISTERED_EXPIRED.value -> {
                    presenter.trackingSession.flow = 1
                    presenter.errorCount = 0
                    presenter.requestOtp(3, true)
                }
                WhatsAppRegistrationStatus.REGISTERED.value -> {
                    var countdown = 0
                    // A registered number uses flow 2 and the configured WhatsApp countdown only
                    // when WhatsApp is installed. Otherwise it uses flow 1 with a countdown of 0,
                    // and requestOtp(3, true) is called in both cases.
                    if (presenter.whatsAppStatus == WhatsappInstallStatus.INSTALLED) {
                        presenter.trackingSession.flow = 2
                        countdown = presenter.otpConfig.whatsAppCountdownTime
                    } else {
                        presenter.trackingSession.flow = 1
                    }
                    presenter.errorCount = countdown
                    presenter.requestOtp(3, true)
                }
                WhatsAppRegistrationStatus.UNREGISTERED.value -> {
                    presenter.trackingSession.flow = 3
                    // errorCount (the WhatsApp countdown) is reset to 0 here, so a value from an earlier
                    // check is not reused.
                    presenter.errorCount = 0
                    presenter.requestOtp(1, true)
                }
            }
        }
    }

    /**
     * Each event name is bound on NETWORK_BUS, and unregister must name the same event, instance
     * and bus for the removal to match.
     */
    override fun register() {
        EventBus.register("OTP_RECEIVED", otpReceivedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("START_SEND_V_CODE", startSendCodeListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SEND_V_CODE_SUCCESS", sendCodeSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("SEND_V_CODE_FAIL", sendCodeFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("PHONE_VERIFY_ERROR", phoneVerifyErrorListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("PHONE_VERIFY_SUCCESS", phoneVerifySuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHECK_WHATSAPP_REGISTRATION_STATUS_COMPLETED", whatsAppStatusListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("OTP_RECEIVED", otpReceivedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("START_SEND_V_CODE", startSendCodeListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SEND_V_CODE_SUCCESS", sendCodeSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("SEND_V_CODE_FAIL", sendCodeFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("PHONE_VERIFY_ERROR", phoneVerifyErrorListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("PHONE_VERIFY_SUCCESS", phoneVerifySuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHECK_WHATSAPP_REGISTRATION_STATUS_COMPLETED", whatsAppStatusListener, EventBus.BusType.NETWORK_BUS)
    }

    /**
     * This handler subscribes nothing on the UI side. Every listener in this class lives on the
     * network bus.
     */
    override fun registerUI() {
        // ignored
    }

    override fun unregisterUI() {
        // ignored
    }
}
