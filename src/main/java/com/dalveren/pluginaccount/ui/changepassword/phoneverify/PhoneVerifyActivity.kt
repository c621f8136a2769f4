/*
 * Runs the screen where the user types the verification code sent to their phone, and hands code
 * submission, resend, help and wrong-number clicks to PhoneVerifyPresenter. initPage uses the
 * presenter and loading dialog that inject creates, so inject has to have run first. initPage
 * copies the launch RegisterParam into fields and picks a ResendStrategy behind a feature toggle.
 * It then either asks for a code or starts a 30-second countdown on the resend button.
 * CountdownTimer redraws that button each second using the active strategy's label.
 * onActivityResult either pops this page with data or passes a picked channel on to the strategy.
 */
package com.dalveren.pluginaccount.ui.changepassword.phoneverify

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.ixtefen.android.appkit.logging.Logger
import com.ixtefen.android.appkit.thread.SafeRunnable
import com.ixtefen.android.appkit.thread.AppThreads
import com.ixtefen.android.appkit.tools.BBAppResource
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.rengwuxian.materialedittext.MaterialEditText
import com.rengwuxian.materialedittext.validation.METValidator
import com.dalveren.ar.R
import com.dalveren.design.actionbar.ActionBarView
import com.dalveren.materialdialogs.NavigationUtil
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.navigator.interfaces.ResultListener
import com.dalveren.pluginaccount.AccountFeatureProvider
import com.dalveren.pluginaccount.databinding.PaPhoneVerifyLayoutBinding
import com.dalveren.pluginaccount.di.AccountFacadeComponent
import com.dalveren.pluginaccount.di.ActivityModule
import com.dalveren.pluginaccount.react.protocol.PopData
import com.dalveren.pluginaccount.react.protocol.VCodeSelectedData
import com.dalveren.pluginaccount.tracking.model.EventAction
import com.dalveren.pluginaccount.tracking.model.EventInfo
import com.dalveren.pluginaccount.tracking.model.TrackingEvent2
import com.dalveren.pluginaccount.tracking.model.ViewedObjects
import com.dalveren.pluginaccount.ui.base.BaseActivity2
import com.dalveren.pluginaccount.ui.changepassword.ChangePasswordComponent
import com.dalveren.pluginaccount.ui.changepassword.ChangePasswordComponent2
import com.dalveren.pluginaccount.util.PhoneNumberConfig
import com.dalveren.pluginaccount.util.ThrottledClickListener
import com.dalveren.plugins.accountfacade.AccountFacadeHandler
import com.dalveren.plugins.accountfacade.data.param.RegisterParam
import com.dalveren.plugins.accountfacade.data.popdata.AccountPopData
import com.dalveren.plugins.accountfacade.data.popdata.PhoneVerifyPopData
import com.dalveren.plugins.accountfacade.network.response.IntegerListResponse
import com.dalveren.navigator.GsonUtil
import com.dalveren.sdk.ui.LoadingDialog
import java.util.Locale
import java.util.Objects

// Resending the code uses one of two strategies:
// the default one, or one that lets the user pick the channel

class PhoneVerifyActivity: BaseActivity2(), ResultListener<RegisterParam> {
    /**
     * Built in inject; initPage points its value back at this activity before subscribing it to
     * events.
     */
    lateinit var presenter: PhoneVerifyPresenter

    /**
     * Hand-written view binding: each required child is looked up in turn, and only when all nine
     * exist is the binding built.
     */
    val binding: PaPhoneVerifyLayoutBinding by lazy {
        val view = layoutInflater.inflate(R.layout.pa_phone_verify_layout, null, false)
        // missingId is moved forward before each lookup, so the exception below names the first
        // view that was absent.
        var missingId = R.id.continue_btn
        val continueBtn = view.findViewById<Button>(R.id.continue_btn)
        if (continueBtn != null) {
            missingId = R.id.did_not_receive_btn
            val didNotReceiveBtn = view.findViewById<TextView>(R.id.did_not_receive_btn)
            if (didNotReceiveBtn != null) {
                missingId = R.id.group_mobile_change
                val groupMobileChange = view.findViewById<Group>(R.id.group_mobile_change)
                if (groupMobileChange != null) {
                    missingId = R.id.help_btn
                    val helpBtn = view.findViewById<TextView>(R.id.help_btn)
                    if (helpBtn != null) {
                        missingId = R.id.layout_help
                        val layoutHelp = view.findViewById<ConstraintLayout>(R.id.layout_help)
                        if (layoutHelp != null) {
                            missingId = R.id.mobile_change_btn
                            val mobileChangeBtn = view.findViewById<TextView>(R.id.mobile_change_btn)
                            if (mobileChangeBtn != null) {
                                missingId = R.id.resend_btn
                                val resendBtn = view.findViewById<Button>(R.id.resend_btn)
                                if (resendBtn != null) {
                                    missingId = R.id.tipView
                                    val tipView = view.findViewById<TextView>(R.id.tipView)
                                    if (tipView != null) {
                                        missingId = R.id.verification_code
                                        val verificationCode = view.findViewById<MaterialEditText>(R.id.verification_code)
                                        if (verificationCode != null) {
                                            // The layout root must be a RelativeLayout; any other
                                            // root type makes this cast throw.
                                            return@lazy PaPhoneVerifyLayoutBinding(view as RelativeLayout, continueBtn,
                                                    didNotReceiveBtn, groupMobileChange, helpBtn, layoutHelp,
                                                    mobileChangeBtn, resendBtn, tipView, verificationCode)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    val tracker by lazy { PhoneVerifyTracker() }
    lateinit var changePasswordComponent: ChangePasswordComponent

    /**
     * Taken from the component's dialogProvider in inject; showLoading and hideLoading before that
     * would throw on the uninitialised lateinit.
     */
    lateinit var loadingProgress: LoadingDialog
    /** The session-expired dialog's state; its close callback sets it back to 0. */
    @JvmField var dialogState = 0
    lateinit var iAccountPluginMainApp: AccountFacadeHandler
    lateinit var navigator: ActivityNavigatorHandler

    var countryCode: Int = 0
    var phoneNumber: String = ""
    var titleRes: Int = R.string.pluginaccount_label_verification_code
    var tipRes: Int? = null
    var buttonTextRes: Int? = null
    /**
     * When non-null, TypedResendStrategy.setup shows the "did not receive" button and passes these
     * ids on its click.
     */
    var ids: IntArray? = null
    /**
     * Picked by the user through request 9281 or read from the param; TypedResendStrategy turns 0
     * into 1 and compares it with 2.
     */
    var channelType: Int? = null
    /**
     * Guards every code request here: while it is null, neither initPage nor either strategy asks
     * for a code.
     */
    var attemptCount: Int? = null
    /** The channel count of the last send-code reply (PhoneVerifyPresenter). */
    var channelCount: Int? = null
    var captchaToken: String? = null
    var deviceId: String? = null
    var sessionToken: String? = null
    var channel: String? = null
    var scenario: String? = null

    /**
     * When false, initPage requests nothing and starts a full 30-second countdown from now.
     */
    var isOtpEnabled: Boolean = true
    /**
     * Chooses the "call again" wording and is passed to the resend-token request; showHintMessage
     * sets it, and responses without more channels clear it.
     */
    var isCallEnabled: Boolean = false
    /**
     * A seconds timestamp from TimeHelper.currentSeconds; startTimer counts 30 seconds from it,
     * and 0 means none has been recorded.
     */
    var timeoutTime: Int = 0
    var isSubmitting: Boolean = false
    /** Set when the OTP field was filled from a received SMS; sent back with the result. */
    var isOtpAutoFilled: Boolean = false
    /**
     * Chosen in initPage; the resend button, countdown and activity results reach it through safe
     * calls, so nothing happens while it is null.
     */
    var resendStrategy: ResendStrategy? = null

    override fun onActionBarReady(actionBar: ActionBarView?) {
        // Turns the title into sentence case, e.g. "Verification Code" becomes "verification code"
        // and then "Verification code".
        var s = BBAppResource.string(titleRes).lowercase(Locale.getDefault())
        if (actionBar != null) {
            actionBar.withHomeButtonVisible(true)
            s = "${s[0].uppercaseChar()}${s.substring(1)}"
            actionBar.withTitle(s)
        }
    }

    fun getParam(): RegisterParam {
        return NavigationUtil.paramFromIntent(intent, RegisterParam::class.java)
    }

    fun hideLoading() {
        loadingProgress.hide()
    }

    fun showLoading() {
        loadingProgress.show()
    }

    /**
     * Does nothing for a null message or while the root view is not on screen; the snackbar text
     * is white and may wrap to five lines.
     */
    fun showMessage(message: String?) {
        if (message != null) {
            val view: View = binding.root
            if (view.isShown) {
                val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                val textView = snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
                textView.setTextColor(BBAppResource.color(R.color.pa_white))
                textView.maxLines = 5
                snackbar.show()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The click is tracked after super has handled the back press.
        tracker.trackClick("back")
    }

    override fun getScreenName(): String {
        return "verify_phone"
    }

    override fun initPage(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        phoneNumber = getParam().phoneNumber
        countryCode = getParam().countryCode
        buttonTextRes = getParam().pageSize
        // With no value in the param, tipRes falls back to the verification-code label, so the tip
        // block below still runs unless the value is 0.
        tipRes = getParam().retryCount
                ?: R.string.pluginaccount_label_verification_code
        captchaToken = getParam().captchaToken
        attemptCount = getParam().attemptCount
        deviceId = getParam().deviceId
        sessionToken = getParam().sessionToken
        channel = getParam().channel
        isOtpEnabled = getParam().isOtpEnabled ?: true
        isCallEnabled = getParam().isCallEnabled ?: false
        scenario = getParam().username

        ids = getParam().ids
        channelType = getParam().verificationType

        tracker.scenario = null

        // The feature toggle decides which resend strategy is used for the rest of the page's
        // life.
        resendStrategy =
                if (AccountFeatureProvider.getInstance().mainComponent.featureToggle
                                .isFeatureOn("f36a756a1bc5fdcacdf7c5285f383b4e09e757d7dbddb2703fb5e5bdcc792b33")) {
                    TypedResendStrategy()
                } else {
                    DefaultResendStrategy()
                }
        // The view is attached before the presenter subscribes, so its handlers can call back into
        // this activity.
        presenter.value = this
        presenter.subscribeEvents()

        // edittext
        binding.verificationCode.addValidator(
                CodeLengthValidator(BBAppResource.string(R.string.pluginaccount_error_empty_verification_))
        )

        // A tip is shown only for a non-zero resource; showing it also logs a warning_message
        // impression.
        if (tipRes != null && tipRes != 0) {
            val phone = PhoneNumberConfig.format(phoneNumber, 0)
            var tipText: String
            // These four strings take the formatted phone number as a format argument; every other
            // tip resource is shown as is.
            when (tipRes) {
                R.string.pluginaccount_verify_phone_simple,
                R.string.pluginaccount_verify_phone_identity,
                R.string.pluginaccount_verify_phone_confirm,
                R.string.pluginaccount_phone_OTP_page_hint -> {
                    tipText = BBAppResource.string(tipRes!!, phone)
                }
                R.string.pluginaccount_verify_phone_confirm_hidden -> {
                    tipText = BBAppResource.string(tipRes!!)
                }
                else -> {
                    tipText = BBAppResource.string(tipRes!!)
                }
            }
            binding.tipView.visibility = View.VISIBLE
            binding.tipView.text = tipText

            val pageTracker = tracker
            val eventName = pageTracker.sessionId()
            val viewedObjects = ViewedObjects(mutableListOf(pageTracker.buildData()))
            val eventInfo = EventInfo("verify_phone", "", "warning_message", "impression", "", viewedObjects)
            EventAction(TrackingEvent2(eventName, eventInfo)).log()
        }

        // A null value leaves the layout's button text as is, and so does 0; any other value
        // replaces it.
        if (buttonTextRes == null || buttonTextRes != 0) buttonTextRes?.let { binding.continueBtn.setText(it) }

        if (isOtpEnabled) {
            val currentTs = TimeHelper.currentSeconds()
            // Requests a code right away when no send is recorded, or the last one is over 30
            // seconds old, and no deviceId was given. For example, timeoutTime 0 with an empty
            // deviceId sends a request. Otherwise the countdown resumes from the recorded time.
            if ((timeoutTime == 0 || (currentTs - timeoutTime) > 30) && TextUtils.isEmpty(deviceId)) {
                attemptCount?.let {
                    presenter.requestOtpWithResendToken(phoneNumber, "", isCallEnabled, scenario, it, false)
                }
            } else {
                startTimer(currentTs)
            }
        } else {
            // Stamping the time first makes startTimer begin at 30 - 0 = 30 seconds.
            timeoutTime = TimeHelper.currentSeconds()
            startTimer(TimeHelper.currentSeconds())
        }
        if (isCallEnabled) {
            binding.resendBtn.setText(R.string.pluginaccount_label_call_again)
        }

        // The change-mobile group is only offered for the two seed scenarios.
        if (scenario == "seed_login" || scenario == "seed_change_password") {
            binding.groupMobileChange.visibility = View.VISIBLE
        } else {
            binding.groupMobileChange.visibility = View.GONE
        }

        val continueBtn: View = binding.continueBtn
        val onContinueClick = View.OnClickListener {
            presenter.onSubmitCodeClick(binding.verificationCode.text?.toString() ?: "")
        }
        // The throttle wrapper gets a 1000 interval, so quick repeat taps do not submit the code
        // twice.
        continueBtn.setOnClickListener(ThrottledClickListener(onContinueClick, continueBtn, 1000))

        binding.resendBtn.setOnClickListener {
            resendStrategy?.resend()
        }

        binding.helpBtn.setOnClickListener {
            presenter.onHelpClick()
        }

        binding.mobileChangeBtn.setOnClickListener {
            presenter.onWrongMobileClick()
        }

        binding.verificationCode.setOnClickListener {
            tracker.trackClick("verification_code")
        }

        binding.verificationCode.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) tracker.trackClick("verification_code")
        }

        binding.verificationCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Continue stays disabled while the field is empty; the length rule is checked by
                // CodeLengthValidator.
                binding.continueBtn.isEnabled = !editable.isNullOrEmpty()
            }
        })
    }

    /**
     * Builds the page component from the facade component and this activity, then takes the
     * presenter's dependencies, the loading dialog, the facade handler and the navigator from it.
     */
    override fun inject(mainComponent: AccountFacadeComponent) {
        val builder = ChangePasswordComponent2.builder()
        builder.viewModule = mainComponent
        builder.appModule = ActivityModule(this)
        changePasswordComponent = builder.build()
        val component = changePasswordComponent as ChangePasswordComponent2
        // Each requireNonNull throws a NullPointerException with this message if the module
        // returns null.
        val eventBusSender = Objects.requireNonNull(component.viewModule.eventManager,
                "Cannot return null from a non-@Nullable component method")
        val accountRequest = Objects.requireNonNull(component.viewModule.requestManager,
                "Cannot return null from a non-@Nullable component method")
        val accountFacadeHandler = Objects.requireNonNull(component.viewModule.accountPlugin,
                "Cannot return null from a non-@Nullable component method")
        val userInfo = Objects.requireNonNull(component.viewModule.userInfo,
                "Cannot return null from a non-@Nullable component method")
        presenter = PhoneVerifyPresenter(eventBusSender, accountRequest, accountFacadeHandler, userInfo)
        loadingProgress = component.dialogProvider.get()
        Objects.requireNonNull(component.viewModule.userInfo,
                "Cannot return null from a non-@Nullable component method")
        iAccountPluginMainApp = Objects.requireNonNull(component.viewModule.accountPlugin,
                "Cannot return null from a non-@Nullable component method")
        navigator = Objects.requireNonNull(component.viewModule.navigator,
                "Cannot return null from a non-@Nullable component method")
    }

    override fun onResult(type: Int, key: String, data: JsonObject?) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of request 1021: the page pops itself only for pop types 9, 2, 6 or 5 with
        // RESULT_OK.
        if (requestCode == 1021) {
            try {
                val popData = NavigationUtil.paramFromIntent(data, AccountPopData::class.java)
                val type = popData.type
                if (type != 9 && type != 2 && type != 6 && type != 5) return

                if (resultCode != Activity.RESULT_OK) return

                // Sends back only the timeout from the original launch param; the other
                // PhoneVerifyPopData fields are null.
                navigator.popWithData(this, PhoneVerifyPopData(getParam().timeout, null, null, null, null).toJsonObject())
            } catch (e: Exception) {
                // A missing or malformed result is logged and the page stays open.
                Logger.logException(e)
            }
            return
        }

        // Result of request 9281, the channel picker; it is ignored unless the result is
        // RESULT_OK.
        if (requestCode == 9281) {
            if (Activity.RESULT_OK != resultCode) return
            try {
                val popDataJson = data?.extras?.getString("popData")
                // The "popData" extra is JSON read twice: first as PopData, then its data field as
                // VCodeSelectedData, whose channel goes to the strategy.
                val selectedData = GsonUtil.GSON.fromJson(
                        GsonUtil.GSON.fromJson(popDataJson, PopData::class.java).data,
                        VCodeSelectedData::class.java)
                resendStrategy?.onChannelSelected(selectedData.channel)
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }

    /**
     * Seconds left = 30 - (time - timeoutTime). For example, timeoutTime 100 and time 110 give 20.
     * A time more than 30 seconds past timeoutTime gives a negative count, which runSafely treats
     * like zero.
     */
    fun startTimer(time: Int) {
        val countdownTime = 30 - (time - timeoutTime)
        val countdownTimer = CountdownTimer(countdownTime)
        countdownTimer.isCancelled = false
        countdownTimer.reset(countdownTime)
        // The first tick runs from the AppThreads handler; later ticks reschedule themselves on
        // the button.
        AppThreads.getInstance().handler.post(countdownTimer)
    }

    override fun getTag(): String {
        return "n/PLUGIN_PHONE_VERIFY_PAGE"
    }

    override fun hasActionBar(): Boolean {
        return true
    }

    // Channel 2 is a voice call
    inner class TypedResendStrategy: ResendStrategy {
        /**
         * Runs when the countdown ends. The "did not receive" button only appears if the param
         * supplied ids, and its click hands them to the facade handler.
         */
        override fun setup() {
            if (ids != null)
            {
                binding.didNotReceiveBtn.visibility = View.VISIBLE
                binding.didNotReceiveBtn.setOnClickListener {
                    iAccountPluginMainApp.onPermissionsResult(this@PhoneVerifyActivity, phoneNumber, ids!!, tracker.scenario)
                }
            }
        }

        /**
         * After a send, the "did not receive" button is removed again. Channel 2 shows the phone
         * hint, which turns isCallEnabled on; any other channel turns it off and hides the tip.
         */
        override fun onResponse(data: IntegerListResponse) {
            binding.didNotReceiveBtn.visibility = View.GONE
            binding.didNotReceiveBtn.setOnClickListener(null)
            when (channelType) {
                2 -> {
                    this@PhoneVerifyActivity.showHintMessage()
                }
                else -> {
                    isCallEnabled = false
                    binding.tipView.visibility = View.GONE
                }
            }
        }

        /**
         * The label follows the chosen channel, not isCallEnabled.
         */
        override fun label(): String {
            return when (channelType) {
                2 -> BBAppResource.string(R.string.pluginaccount_label_call_again)
                else -> BBAppResource.string(R.string.pluginaccount_label_resend)
            }
        }

        /**
         * Sends nothing until both an attempt count and a channel are known; it resends on the
         * current channel with the flag set to true.
         */
        override fun resend() {
            if (attemptCount == null || channelType == null) return
            presenter.requestOtpWithCode(phoneNumber, deviceId, scenario, attemptCount!!, true, channelType!!)
        }

        /**
         * Stores the picked channel, updates isCallEnabled to match, and requests a code on it
         * with the flag set to false.
         */
        override fun onChannelSelected(channel: Int) {
            channelType = channel
            isCallEnabled = channelType == 2
            attemptCount?.let { presenter.requestOtpWithCode(phoneNumber, deviceId, scenario, it, false, channel) }
        }

        /**
         * Runs when initPage creates the strategy, so a channel of 0 from the launch param is
         * treated as 1.
         */
        init {
            if (channelType != null && channelType == 0) channelType = 1
        }
    }

    inner class DefaultResendStrategy: ResendStrategy {
        override fun setup() {}

        /**
         * hasMore must be exactly true to show the hint; false or null clears call mode and hides
         * the tip.
         */
        override fun onResponse(data: IntegerListResponse) {
            if (data.hasMore == true) {
                this@PhoneVerifyActivity.showHintMessage()
            } else {
                isCallEnabled = false
                binding.tipView.visibility = View.GONE
            }
        }

        override fun label(): String {
            return if (isCallEnabled) {
                BBAppResource.string(R.string.pluginaccount_label_call_again)
            } else {
                BBAppResource.string(R.string.pluginaccount_label_resend)
            }
        }

        /**
         * Resends through the resend-token request, using the current isCallEnabled, with the flag
         * set to true.
         */
        override fun resend() {
            attemptCount?.let {
                presenter.requestOtpWithResendToken(phoneNumber, deviceId, isCallEnabled, scenario, it, true)
            }
        }

        /**
         * This strategy has no channel picker, so a picked channel is ignored.
         */
        override fun onChannelSelected(channel: Int) {}
    }

    /**
     * Turns on call mode and shows the OTP hint with the formatted phone number; label() then
     * reads "call again" for DefaultResendStrategy.
     */
    fun showHintMessage() {
        isCallEnabled = true
        val destination = PhoneNumberConfig.format(phoneNumber, 0)
        binding.tipView.visibility = View.VISIBLE
        binding.tipView.text = BBAppResource.string(R.string.pluginaccount_phone_OTP_page_hint, destination)
    }

    /**
     * Counts the resend button down once a second, then enables it and calls the strategy's setup.
     */
    inner class CountdownTimer(i: Int): SafeRunnable() {
        var countdownTime = 0
        var resendButton: Button? = null

        /**
         * Without a bound button the tick ends quietly; reset binds the button, so this only
         * happens before reset.
         */
        override fun runSafely() {
            val button = resendButton ?: return
            val remaining = countdownTime
            if (remaining > 0) {
                countdownTime = remaining - 1
                // The label shows the seconds left before the decrement, e.g. 3 shows "(3)", then
                // "(2)" and "(1)", then the plain label.
                button.text = "${resendStrategy?.label()}($remaining)"
                button.setTextColor(BBAppResource.color(R.color.black54))
                // Each tick reposts itself on the button one second later until the count reaches
                // zero.
                button.postDelayed(this, 1000L)
            } else {
                button.isEnabled = true
                button.setText(resendStrategy?.label())
                button.setTextColor(BBAppResource.color(R.color.red_official_shop))
                resendStrategy?.setup()
            }
        }

        /**
         * The button is disabled only for a positive count; a zero or negative count leaves it
         * enabled for the next tick to finish.
         */
        fun reset(time: Int) {
            countdownTime = time
            val button = binding.resendBtn
            resendButton = button
            if (time > 0) {
                button.isEnabled = false
            }
        }

        init {
            reset(i)
        }
    }

    /**
     * Accepts codes of 1 to 16 characters inclusive: an empty field or 17 characters fail, while a
     * 6-digit code passes.
     */
    class CodeLengthValidator(errorMessage: String): METValidator(errorMessage) {
        override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
            val codeLen = text.length
            return (1 <= codeLen && 16 >= codeLen)
        }
    }

    /**
     * Resend behaviour that varies with the feature toggle: the button label, the resend action,
     * handling of a send reply, a picked channel, and the setup that runs when the countdown ends.
     */
    interface ResendStrategy {
        fun label(): String
        fun onResponse(data: IntegerListResponse)
        fun resend()
        fun onChannelSelected(channel: Int)
        fun setup()
    }
}
