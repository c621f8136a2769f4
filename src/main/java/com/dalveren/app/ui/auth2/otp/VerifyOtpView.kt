/*
 * Runs the OTP verification screen: it injects its collaborators through the context's
 * LoginComponent, links the presenter and tracking session to each other, and forwards verify,
 * resend and change-method actions to presenter.delegate. A CountdownTask reposts itself on the
 * view every second. Each tick redraws the countdown line through updateResendCountdown, and when
 * it reaches zero it calls refreshResendAction to show resend links instead. The using3rdOtp flag
 * is fixed at construction and chooses between the React Native channel picker and
 * navigator.toOtpChannelSelect, and between two sets of strings and colors. Detaching from the
 * window cancels any pending countdown tick.
 */
package com.dalveren.app.ui.auth2.otp

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.amulyakhare.textie.d
import com.amulyakhare.textie.f
import com.ixtefen.android.appkit.thread.AppThreads
import com.ixtefen.android.appkit.thread.SafeRunnable
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.react.modules.app.data.RnConfigProvider
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth.phone.SmsOtpReceiver
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.flow.AuthFlowHolder
import com.dalveren.app.ui.auth2.otp3rd.config.OtpThirdPartyConfig
import com.dalveren.app.ui.auth2.otp3rd.navigator.NavigatorTrackingHolder
import com.dalveren.app.ui.auth2.tracking.OtpTracking
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.ClickSpanFormatter
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.web.WebRegister
import com.dalveren.ar.R
import com.dalveren.design.otpedittext.OTPRobotoEditText
import javax.inject.Inject

/**
 * Built in code only, with the flow delegate and a first-interaction flag; all lateinit fields are
 * filled by the injection at the start of init.
 */
@SuppressLint("ViewConstructor")
open class VerifyOtpView(context: Context, delegate: OtpContract, isFirstInteraction: Boolean) : LinearLayout(context) {
    @Inject
    open lateinit var scope: ActivityScope
    @Inject
    open lateinit var presenter: OtpPresenter
    @Inject
    open lateinit var featureToggleManager: FeatureToggleManager
    @Inject
    open lateinit var rnConfigProvider: RnConfigProvider

    /**
     * These three values are assigned once in init and never change afterwards, so the channel UI
     * mode is fixed for the life of the view.
     */
    internal val otp3rdConfig: OtpThirdPartyConfig
    val channelSelectV2Enabled: Boolean
    val using3rdOtp: Boolean
    @Inject
    open lateinit var progress: LoadingOverlay
    @Inject
    open lateinit var activity: Activity
    @Inject
    open lateinit var navigator: Navigator
    /**
     * Read by getCountdownRemainTime and cancelled in onDetachedFromWindow; null until a countdown
     * is started.
     */
    var countdownTask: CountdownTask? = null
    /** When the current resend countdown started (seconds); set when a code is sent. */
    var countdownStartTime = 0
    /**
     * Set to true by CountdownTask when it reaches zero.
     */
    var countdownFinished = false
    /**
     * elapsedRealtime of the last verify click that was accepted; onVerifyClicked uses it to
     * ignore repeat clicks.
     */
    private var lastVerifyClickTime = 0L
    /**
     * Makes updateResendCountdown send trackOtherMethodInfo only once per view, even though it
     * runs every second.
     */
    private var channelTracked = false
    @Inject
    open lateinit var trackingSession: OtpTracking

    /**
     * handleChannelResult finishes the activity on a null channel only while this is zero; this
     * file never changes it.
     */
    var dismissCount = 0

    /**
     * Lazy, so navigator and trackingSession are read only after injection has set them.
     */
    private val otpChannelSelectV2NavigatorLazy by lazy {
        NavigatorTrackingHolder(navigator, trackingSession)
    }

    init {
        ((context as ValueProvider<*>).get() as LoginComponent).injectVerifyOtpView(this)
        setBackgroundColor(AppKitTools.getColor(R.color.white))

        otp3rdConfig = OtpThirdPartyConfig(
            toggleManager = featureToggleManager,
            rnConfigProvider = rnConfigProvider,
            flowController = delegate,
        )
        // For example, with isFirstInteraction false, V2 stays off whatever the remote flag says,
        // and using3rdOtp then depends only on whether otp3rdConfig has any channel.
        channelSelectV2Enabled = isFirstInteraction && rnConfigProvider.isEnabled("otpChannelSelectV2")
        using3rdOtp = channelSelectV2Enabled || otp3rdConfig.hasAnyChannel

        // Tracking is switched on only in third-party mode.
        trackingSession.enabled = using3rdOtp

        // The presenter and the tracking session hold references to each other; both links are set
        // here before any user action can reach them.
        presenter.delegate = delegate
        presenter.trackingSession = trackingSession
        trackingSession.presenter = presenter
        // Prefers the hosting context's source and falls back to the current AuthFlowHolder flow;
        // it stays null if neither is available.
        trackingSession.fromSource = (context as? AuthFlowCallbacks)?.fromSource
            ?: AuthFlowHolder.current?.fromSource
    }

    /**
     * Starts SmsOtpReceiver listening before the request is made, marks a new code as pending on
     * the tracking session, then hands the actual request to presenter.delegate.onItemClick.
     */
    fun resendOtp() {
        SmsOtpReceiver.startListening(context)
        trackingSession.track("resend")
        presenter.trackingSession.newOtpPending = true
        presenter.delegate.onItemClick(presenter)
    }

    // Get different channel (excluding current selection)
    private fun getOtherOtpChannel(): Pair<Int, String>? {
        // An alternative is offered only when exactly two channels are listed. With colorResIds
        // [1, 3] and resendDelay 3, the result is 1 paired with the SMS label. If both entries
        // equal resendDelay, it falls back to 1.
        return if (presenter.colorResIds.size == 2) {
            val otherChannel = presenter.colorResIds.firstOrNull { it != presenter.resendDelay } ?: 1
            val channelName = when (otherChannel) {
                1 -> context.getString(R.string.sp_label_sms)
                2 -> context.getString(R.string.sp_label_voice_call)
                3 -> context.getString(R.string.sp_label_whatsapp)
                6 -> context.getString(R.string.sp_label_viber)
                5 -> context.getString(R.string.sp_label_zalo)
                else -> context.getString(R.string.sp_label_other_methods)
            }
            otherChannel to channelName
        } else {
            null
        }
    }

    fun openChannelSelect(channels: IntArray, hiddenChannels: IntArray?, isResend: Boolean) {
        if (using3rdOtp) {
            val channelSelectNavigator = getOtpChannelSelectV2Navigator()
            val phone = presenter.getPhoneDisplayValue()
            val hashedPhone = presenter.encodedPhoneNumber
            val hasPhone = presenter.getPhoneDisplayValue().isNotBlank()
            // A channel selection after a failed request has no current channel
            val currentChannel = if (isResend) -1 else channelSelectNavigator.trackingSession.currentChannel
            val tracking = channelSelectNavigator.trackingSession
            val params = JsonObject()
            params.addProperty("phone", phone)
            params.addProperty("hashedPhone", hashedPhone)
            params.addProperty("hasPhone", hasPhone)
            val channelArray = JsonArray()
            for (channel in channels) {
                channelArray.add(channel)
            }
            params.add("channels", channelArray)
            // Only positive channels are sent, so the -1 used for a resend leaves currentChannel
            // out of the params.
            if (currentChannel > 0) {
                params.addProperty("currentChannel", currentChannel)
            }
            params.addProperty("scenario", tracking.getScenario())
            params.addProperty("operation", tracking.attemptCount)
            params.addProperty("flow", tracking.flow)
            params.addProperty("trackingId", tracking.requestId)
            tracking.waRegistrationStatus?.let { params.addProperty("waRegistrationStatus", it) }
            tracking.waRegistrationStatusTimestamp?.let { params.addProperty("waRegistrationStatusTimestamp", it) }
            params.addProperty("waInstallmentStatus", tracking.waInstallationResult)
            // The hiddenAvailableChannels key is added only when there is at least one hidden
            // channel.
            if (hiddenChannels != null && hiddenChannels.isNotEmpty()) {
                val hiddenArray = JsonArray()
                for (channel in hiddenChannels) {
                    hiddenArray.add(channel)
                }
                params.add("hiddenAvailableChannels", hiddenArray)
            }
            // The params object is serialized to JSON with WebRegister.GSON and passed to the
            // React Native channel picker page.
            channelSelectNavigator.navigator.openReactNativePage(
                "@shopee-rn/otp-shared-service/OTP_CHANNEL_SELECT_V2",
                WebRegister.GSON.toJson(params),
                "",
            )
        } else {
            // Without third-party mode, the built-in channel select screen receives only the
            // phone, the channels and the scenario.
            navigator.toOtpChannelSelect(presenter.getPhoneDisplayValue(), channels, trackingSession.getScenario())
        }
    }

    fun onChangeOtpMethodClicked() {
        trackingSession.track("change_otp_method")
        // Passes false so the picker is told which channel is current; the resend path in
        // selectChannels passes true instead.
        openChannelSelect(presenter.colorResIds, presenter.eventListener.hiddenChannels, false)
    }

    open fun showLoading() {
        progress.showWithMessage(null)
    }

    open fun showToast(text: String?) {
        NoticeHelper.showMessage(text)
    }

    open fun getCountdownRemainTime(): Int {
        return countdownTask?.remainingSeconds ?: 0
    }

    /** Tells the user the code could not be sent for want of a connection. */
    open fun showNetworkError() {
        NoticeHelper.showStringResource(R.string.sp_network_error)
    }

    open fun showMessage(text: String?) {
        NoticeHelper.showMessage(text)
    }

    open fun onVerifyClicked() {
        // Ignores a click that comes less than one second after the last accepted one. For
        // example, clicks at 5000 ms and 5600 ms are handled as one click. The timestamp moves
        // only on accepted clicks.
        if (SystemClock.elapsedRealtime() - lastVerifyClickTime < 1000) {
            return
        }
        lastVerifyClickTime = SystemClock.elapsedRealtime()
        trackingSession.track("verify")
        presenter.delegate.onItemSelected(presenter)
    }

    open fun refreshResendAction() {
        // Two actions are shown only when the feature toggle is on and more than one channel is
        // listed.
        val shouldShowTwoActions = featureToggleManager.isEnabledWithDefault(
            "f36a756a1bc5fdcacdf7c5285f383b4e09e757d7dbddb2703fb5e5bdcc792b33",
            null,
        ) && presenter.colorResIds.size > 1

        // Both branches hide the countdown line and show the action line in its place.
        if (shouldShowTwoActions) {
            findViewById<TextView>(R.id.tvResendCountdown).visibility = View.GONE
            findViewById<TextView>(R.id.tvResendAction).visibility = View.VISIBLE

            val builder: f
            if (using3rdOtp) {
                builder = f.h(context, R.string.sp_didnt_receive_code_two_action_v2)
                // Defaults that apply when no single other channel can be named. The click lambdas
                // capture these vars, so they see any values reassigned in the else branch.
                var actionType = 1
                var currentChannelName = "other_method"
                val resendSpan = builder.c(R.string.sp_label_resend).b()
                resendSpan.c = AppKitTools.getColor(R.color.bind_account_link_color)
                val resendClick = resendSpan.a as d.b
                resendClick.e = ClickSpanFormatter(View.OnClickListener { resendOtp() })
                resendClick.a()

                val otherChannel = getOtherOtpChannel()
                if (otherChannel == null) {
                    val otherSpan = builder.c(R.string.sp_label_other_otp_channel).b()
                    otherSpan.c = AppKitTools.getColor(R.color.bind_account_link_color)
                    val otherClick = otherSpan.a as d.b
                    otherClick.e = ClickSpanFormatter(
                        View.OnClickListener {
                            trackingSession.trackOtherMethod(actionType, currentChannelName, getCountdownRemainTime())
                            onChangeOtpMethodClicked()
                        },
                    )
                    otherClick.a()
                } else {
                    val currentChannel = otherChannel.first
                    val currentChannelName2 = otherChannel.second
                    // Maps the other channel to a tracking action type; for example, WhatsApp (3)
                    // gives 5, and any unlisted channel gives 6.
                    actionType = when (currentChannel) {
                        1 -> 3
                        2 -> 4
                        3 -> 5
                        5 -> 7
                        6 -> 8
                        else -> 6
                    }
                    currentChannelName = trackingSession.toMethodType(currentChannel)
                    val otherSpan = builder.d(currentChannelName2).b()
                    otherSpan.c = AppKitTools.getColor(R.color.bind_account_link_color)
                    val otherClick = otherSpan.a as d.b
                    otherClick.e = ClickSpanFormatter(
                        View.OnClickListener {
                            trackingSession.trackOtherMethod(actionType, currentChannelName, getCountdownRemainTime())
                            // Requests a code directly on the named channel instead of opening the
                            // picker.
                            presenter.requestOtp(currentChannel, true)
                        },
                    )
                    otherClick.a()
                }
                // Sends impression tracking for both actions, using the final actionType and
                // channel name.
                trackingSession.trackResendInfo(actionType)
                trackingSession.trackOtherMethodInfo(actionType, currentChannelName)
            } else {
                builder = f.h(context, R.string.sp_didnt_receive_code_two_action)
                val resendSpan = builder.c(R.string.sp_label_resend).b()
                resendSpan.c = AppKitTools.getColor(R.color.component_blue2)
                val resendClick = resendSpan.a as d.b
                resendClick.e = ClickSpanFormatter(View.OnClickListener { resendOtp() })
                resendClick.a()
                val methodSpan = builder.c(R.string.sp_different_verification_method).b()
                methodSpan.c = AppKitTools.getColor(R.color.component_blue2)
                val methodClick = methodSpan.a as d.b
                methodClick.e = ClickSpanFormatter(View.OnClickListener { onChangeOtpMethodClicked() })
                methodClick.a()
            }
            builder.g(findViewById(R.id.tvResendAction))
        } else {
            // With a single action, only resend is offered, and it is tracked with action type 2.
            findViewById<TextView>(R.id.tvResendCountdown).visibility = View.GONE
            findViewById<TextView>(R.id.tvResendAction).visibility = View.VISIBLE

            val builder = f.h(
                context,
                if (using3rdOtp) R.string.sp_didnt_receive_code_one_action_v2 else R.string.sp_didnt_receive_code_one_action,
            )
            val resendSpan = builder.c(R.string.sp_label_resend).b()
            resendSpan.c = if (using3rdOtp) AppKitTools.getColor(R.color.bind_account_link_color) else AppKitTools.getColor(R.color.component_blue2)
            val resendClick = resendSpan.a as d.b
            resendClick.e = ClickSpanFormatter(View.OnClickListener { resendOtp() })
            resendClick.a()
            builder.g(findViewById(R.id.tvResendAction))
            trackingSession.trackResendInfo(2)
        }
    }

    /**
     * remains is the number of seconds elapsed. For example, with total 60 and remaining 45,
     * remains is 15. With a cooldown threshold of 10, an SMS flow, current channel 3 and WhatsApp
     * enabled, the other-method link is shown.
     */
    open fun updateResendCountdown(total: Int, remaining: Int) {
        val remains = total - remaining
        val channel = presenter.resendDelay

        val eventListener = presenter.eventListener
        val threshold = eventListener.selectCooldownSecond
        val shouldShowOtherMethod = if (threshold != null && eventListener.presenter.isSmsFlow && remains >= threshold) {
            when (channel) {
                3 -> eventListener.otp3rdConfig.isWhatsappEnabled
                6 -> eventListener.otp3rdConfig.isViberEnabled
                5 -> eventListener.otp3rdConfig.isZaloEnabled
                else -> false
            }
        } else {
            false
        }
        // The V2 link applies only to channel 3 in an SMS flow after presenter.errorCount seconds,
        // and only until a channel has been selected.
        val shouldShowSelectChannelV2 = channelSelectV2Enabled && channel == 3 && presenter.isSmsFlow && remains >= presenter.errorCount && !presenter.eventListener.channelSelected

        val builder: f
        // Without either link, the line shows just the remaining seconds.
        if (!shouldShowOtherMethod && !shouldShowSelectChannelV2) {
            builder = f.h(context, R.string.sp_label_resend_countdown)
            val countdownSpan = builder.d(remaining.toString()).b()
            countdownSpan.c = AppKitTools.getColor(R.color.primary)
            (countdownSpan.a as d.b).a()
        } else {
            var currentChannelName = "other_method"
            // Names the current channel; unknown channels get a generic "this channel" label.
            val channelName = when (channel) {
                1 -> context.getString(R.string.sp_label_sms)
                2 -> context.getString(R.string.sp_label_voice_call)
                3 -> context.getString(R.string.sp_label_whatsapp)
                6 -> context.getString(R.string.sp_label_viber)
                5 -> context.getString(R.string.sp_label_zalo)
                else -> context.getString(R.string.str_label_otp_3rd_this_channel)
            }

            builder = f.h(context, R.string.sp_label_resend_countdown_with_action)
            val countdownSpan = builder.d(remaining.toString()).b()
            countdownSpan.c = AppKitTools.getColor(R.color.primary)
            (countdownSpan.a as d.b).a()
            builder.d(channelName).a()

            val otherChannel = getOtherOtpChannel()
            if (otherChannel == null) {
                val otherSpan = builder.c(R.string.sp_label_other_otp_channel).b()
                otherSpan.c = AppKitTools.getColor(R.color.bind_account_link_color)
                val otherClick = otherSpan.a as d.b
                otherClick.e = ClickSpanFormatter(
                    View.OnClickListener {
                        // This countdown link is always tracked as action type 6.
                        trackingSession.trackOtherMethod(6, currentChannelName, getCountdownRemainTime())
                        onChangeOtpMethodClicked()
                    },
                )
                otherClick.a()
            } else {
                val currentChannel = otherChannel.first
                val currentChannelName2 = otherChannel.second
                currentChannelName = trackingSession.toMethodType(currentChannel)
                val otherSpan = builder.d(currentChannelName2).b()
                otherSpan.c = AppKitTools.getColor(R.color.bind_account_link_color)
                val otherClick = otherSpan.a as d.b
                otherClick.e = ClickSpanFormatter(
                    View.OnClickListener {
                        trackingSession.trackOtherMethod(6, currentChannelName, getCountdownRemainTime())
                        presenter.requestOtp(currentChannel, true)
                    },
                )
                otherClick.a()
            }
            // Impression tracking runs on the first tick that shows the link, not on every redraw.
            if (!channelTracked) {
                trackingSession.trackOtherMethodInfo(6, currentChannelName)
                channelTracked = true
            }
        }
        // Drawn into tvResendCountdown, which refreshResendAction hides once the countdown ends.
        builder.g(findViewById(R.id.tvResendCountdown))
    }

    /**
     * A chosen channel triggers a new request and refocuses the code field. A null result closes
     * the screen only while dismissCount is zero; otherwise it does nothing.
     */
    open fun handleChannelResult(channel: Int?) {
        if (channel != null) {
            presenter.requestOtp(channel, true)
            showKeyboardDelayed()
        } else if (dismissCount == 0) {
            activity.finish()
        }
    }

    open fun dismiss() {
        activity.finish()
    }

    open fun selectChannels(channels: IntArray, hiddenChannels: IntArray?) {
        // Called with true, so the picker receives no current channel.
        openChannelSelect(channels, hiddenChannels, true)
    }

    fun refreshTipAndIcon() {
        val tipPresenter = presenter
        // The tip text depends on using3rdOtp, which is passed through presenter.view.
        findViewById<TextView>(R.id.tvTip).text = tipPresenter.delegate.getItemTitle(tipPresenter, tipPresenter.view.using3rdOtp)

        val iconPresenter = presenter
        // Chooses an icon from the delegate's selected count, and only when the matching
        // third-party option is enabled. For example, 3 with V2 on gives the WhatsApp icon. 0
        // means no icon.
        val iconResId = when (iconPresenter.delegate.getSelectedCount()) {
            3 -> if (iconPresenter.view.channelSelectV2Enabled || iconPresenter.view.otp3rdConfig.isWhatsappEnabled) R.drawable.ic_whatsapp else 0
            6 -> if (iconPresenter.view.otp3rdConfig.isViberEnabled) R.drawable.ic_viber else 0
            2 -> if (iconPresenter.view.otp3rdConfig.hasAnyChannel) R.drawable.ic_phone else 0
            5 -> if (iconPresenter.view.otp3rdConfig.isZaloEnabled) R.drawable.ic_zalo else 0
            else -> 0
        }
        findViewById<TextView>(R.id.tvPhoneNumber)
            .setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
    }

    override fun onDetachedFromWindow() {
        // Marks the task cancelled and removes its queued callback, so no tick runs against a
        // detached view.
        countdownTask?.let { task ->
            task.isCancelled = true
            AppThreads.getInstance().handler.removeCallbacks(task)
        }
        super.onDetachedFromWindow()
    }

    open fun showKeyboardDelayed() {
        // The 100 ms delay lets the field settle before focus and refresh are requested.
        findViewById<OTPRobotoEditText>(R.id.otpVerificationCode).postDelayed(
            {
                AppUtils.requestFocusAndRefresh(findViewById<OTPRobotoEditText>(R.id.otpVerificationCode))
            },
            100,
        )
    }

    open fun hideProgress() {
        progress.hide()
    }

    /** Empties the code field, for a new code. */
    fun clearVerifyCode() {
        findViewById<OTPRobotoEditText>(R.id.otpVerificationCode).setText("")
    }

    open val verifyCode: String
        get() = findViewById<OTPRobotoEditText>(R.id.otpVerificationCode).text?.toString() ?: ""

    private fun getOtpChannelSelectV2Navigator(): NavigatorTrackingHolder {
        return otpChannelSelectV2NavigatorLazy
    }

    /**
     * Counts down from totalSeconds in one-second steps. With totalSeconds 3, it calls
     * updateResendCountdown(3, 3), (3, 2) and (3, 1), then on the fourth run marks the countdown
     * finished and calls refreshResendAction.
     */
    class CountdownTask(private val verifyOtpView: VerifyOtpView, private val totalSeconds: Int) : SafeRunnable() {
        var remainingSeconds: Int = totalSeconds

        override fun runSafely() {
            if (remainingSeconds <= 0) {
                verifyOtpView.countdownFinished = true
                verifyOtpView.refreshResendAction()
                return
            }
            // The next tick is queued before this tick's update, and the task stops reposting
            // itself only once it reaches zero.
            verifyOtpView.postDelayed(this, 1000L)
            val remains = remainingSeconds
            remainingSeconds--
            verifyOtpView.updateResendCountdown(totalSeconds, remains)
        }
    }
}
