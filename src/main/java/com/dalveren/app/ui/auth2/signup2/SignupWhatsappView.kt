/*
 * Builds a sign-up screen that shows either a WhatsApp continue button with a link to other
 * methods, when WhatsApp is installed, or a phone input with social login buttons. The init block
 * injects the presenter and tracking session from the LoginComponent held by the context.
 * setupViews then builds the clickable policy text, wraps both view stubs and lets onDetach2 pick
 * the branch and wire the buttons. Each button gets a SignupButtonListener whose index selects one
 * routine: WhatsApp routing, the option dialog, phone validation, or Google, Facebook, Apple or
 * Line login. The two stub properties are assigned only in setupViews, so every method that reads
 * them needs it to have run first.
 */
package com.dalveren.app.ui.auth2.signup2

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.children
import com.facebook.R as FacebookR
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.line.LineAuthProxyActivity
import com.dalveren.app.facebook.FacebookManager
import com.dalveren.app.ui.auth.GoogleSignInRevokeListener
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.apple.AppleAuthActivity_
import com.dalveren.app.ui.auth2.data.AuthFlowState
import com.dalveren.app.ui.auth2.signup2.dialog.ListOptionDialogAdapter
import com.dalveren.app.ui.auth2.signup2.dialog.OptionDialog
import com.dalveren.app.ui.auth2.signup2.dialog.OptionRecyclerView
import com.dalveren.app.ui.auth2.signup2.stub.PhoneInputStub
import com.dalveren.app.ui.auth2.signup2.stub.SocialLoginButtonsStub
import com.dalveren.app.ui.auth2.signup2.tracking.SignupTracking
import com.dalveren.app.ui.auth2.validator.PhoneValidator
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappHelper
import com.dalveren.app.util.ClickSpanFormatter
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.util.CryptoUtils
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow
import javax.inject.Inject

/**
 * mIsNewPhoneActive and fromSource go straight to AbstractSignUpView; fromSource is also copied to
 * the base tracking page type in init.
 */
open class SignupWhatsappView constructor(
    context: Context,
    mIsNewPhoneActive: Boolean,
    fromSource: String
) : AbstractSignUpView(context, mIsNewPhoneActive, fromSource) {
    /**
     * Filled by injectSignupWhatsappView in init; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: SignUpPresenter

    /**
     * Also filled in init, where its basePresenter is pointed at the presenter;
     * SignupClickListener reads it from outside this class.
     */
    @Inject
    lateinit var trackingSession: SignupTracking

    /**
     * Built on first read, so the handler is created only when the option dialog is first shown
     * and is then reused by every later dialog from this view.
     */
    private val dialogListenerLazy: Lazy<SignUpOptionHandler> = lazy {
        SignUpOptionHandler(
            this
        )
    }

    /**
     * Reads through the lazy above, so each access returns the same SignUpOptionHandler.
     */
    @Suppress("PrivatePropertyName")
    private val dialogListener: SignUpOptionHandler by dialogListenerLazy

    init {
        // The context must be a ValueProvider whose value is a LoginComponent; any other context
        // makes this cast fail.
        val loginComponent = (context as ValueProvider<*>).get() as LoginComponent
        // Injection has to come before the two lines below that read presenter and
        // trackingSession.
        loginComponent.injectSignupWhatsappView(this)

        val signup2View = this
        signup2View.id = R.id.signup2_view
        signup2View.orientation = LinearLayout.VERTICAL
        signup2View.setBackgroundColor(Color.WHITE)
        baseTrackingSession.pageType = this.fromSource
        trackingSession.basePresenter = presenter
    }

    /**
     * Assigned only in setupViews; getPhoneNumberValue, onViewReady, onResume, onDetach2 and
     * routeSignupEntry all read it.
     */
    lateinit var stubLayoutLoginPhone: PhoneInputStub
    lateinit var stubLayoutLogin3rd: SocialLoginButtonsStub

    override fun setupViews() {
        setupPrivacyPolicy()
        stubLayoutLoginPhone = PhoneInputStub(findViewById<ViewStub>(R.id.stub_login_phone))
        stubLayoutLogin3rd = SocialLoginButtonsStub(findViewById<ViewStub>(R.id.stub_login_3rd))
        // Runs after both stubs are assigned, because onDetach2 reads them straight away.
        onDetach2()
        WhatsappHelper.checkEntryPoint()
    }

    /**
     * Returns an empty string when the phone stub is not inflated or has no edit text, so callers
     * never get null.
     */
    override fun getPhoneNumberValue(): String {
        with(stubLayoutLoginPhone) {
            val phoneNumber = if (isInflated()) getPhoneInput().editText?.text?.toString() else null
            return phoneNumber ?: ""
        }
    }

    /**
     * Does nothing when the phone stub is not inflated; otherwise validate() on the phone input,
     * to which onDetach2 adds a PhoneValidator, decides between starting sign-up and reporting a
     * local error.
     */
    override fun onViewReady() {
        with(stubLayoutLoginPhone) {
            if (isInflated()) {
                if (getPhoneInput().validate()) {
                    val phoneNumberValue = getPhoneNumberValue()
                    val jsonObject: JsonObject = trackingSession.buildCommonParams()
                    // Only a hash of the number goes into the tracking params, next to the common
                    // ones from buildCommonParams.
                    jsonObject.addProperty("phone", CryptoUtils.hash(phoneNumberValue))
                    trackingSession.biTrackerV3.trackClick("next", jsonObject)
                    presenter.startSignUpFlow()
                } else {
                    TrackingErrorHelper.tracker.reportLocalError(
                        ErrorFlow.SIGN_UP_WITH_SMS,
                        ErrorAction.LOCAL_SIGNUP_WITH_SMS,
                        1001
                    )
                }
            }
        }
    }

    /**
     * Fixed value, independent of fromSource, which init writes to the base tracking page type
     * instead.
     */
    override fun getPageType(): String = "sign_up_with_whatsapp"

    /**
     * Id of the last visible container child the layout listener measured against, 0 until the
     * first pass; the margin is recomputed only when that child changes, so passes with the same
     * last child leave it alone.
     */
    private var lastTopViewId = 0

    // Pushes the policy text to the bottom of the scroll view, below the last visible child
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val container = findViewById<LinearLayout>(R.id.container)
        val tvShopeePolicyAgreement = findViewById<TextView>(R.id.tvShopeePolicyAgreement)
        // Takes the last visible child other than the policy text itself; with none, lastOrNull
        // gives null and nothing changes.
        val topView = container.children
            .filter { it.id != tvShopeePolicyAgreement.id && it.visibility == View.VISIBLE }
            .lastOrNull()
        if (topView != null && topView.id != lastTopViewId) {
            lastTopViewId = topView.id
            val topViewBottom = topView.bottom
            val scrollView = findViewById<ScrollView>(FacebookR.id.scrollView)
            val scrollViewBottom = scrollView.bottom
            val tvPrivacyHeight = findViewById<TextView>(R.id.tvShopeePolicyAgreement).height
            // Example: a scroll view bottom of 1000 and a policy height of 100 give a top of 900;
            // a last child ending at 600 yields a 300 px margin, while one ending at 950 leaves no
            // room and falls back to 30 dp.
            val privacyTextTop = scrollViewBottom - tvPrivacyHeight
            val tvShopeePolicy = findViewById<TextView>(R.id.tvShopeePolicyAgreement)
            val params = tvShopeePolicy.layoutParams as ViewGroup.MarginLayoutParams
            if (privacyTextTop > topViewBottom) {
                params.topMargin = privacyTextTop - topViewBottom
            } else {
                params.topMargin = com.dalveren.app.apm.network.tcp.AppUtils.dpToPx(30, context)
            }
            // Setting layoutParams requests a new layout, which fires this listener again; the
            // lastTopViewId check stops that from repeating the work.
            tvShopeePolicy.layoutParams = params
        }
    }

    /**
     * The same listener instance is added here and removed in onDetachedFromWindow, so the removal
     * matches the registration.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<LinearLayout>(R.id.container).viewTreeObserver.addOnGlobalLayoutListener(
            globalLayoutListener
        )
    }

    override fun onDetachedFromWindow() {
        findViewById<LinearLayout>(R.id.container).viewTreeObserver.removeOnGlobalLayoutListener(
            globalLayoutListener
        )
        super.onDetachedFromWindow()
    }

    /**
     * When the user returns with a non-blank trimmed number in an inflated phone stub, the number
     * is passed through PhoneNumberHelper.validatePhoneNumber again.
     */
    override fun onResume() {
        with(stubLayoutLoginPhone) {
            if (isInflated()) {
                val value = AppUtils.getValueTrimmed(getPhoneInput())
                if (value.isNotBlank()) {
                    PhoneNumberHelper.validatePhoneNumber(
                        context,
                        getPhoneInput().editText?.editableText
                    )
                }
            }
        }
    }

    /**
     * Chooses the layout from WhatsappHelper.hasWhatsapp(): with WhatsApp the phone and social
     * stubs are hidden and only the WhatsApp button (index 0) and the other-method link (index 1)
     * are shown; without it the phone stub and social buttons are shown with indices 2 to 7.
     */
    override fun onDetach2() {
        val hasWhatsapp = WhatsappHelper.hasWhatsapp()
        if (hasWhatsapp) {
            stubLayoutLoginPhone.setVisible(false)
            findViewById<FrameLayout>(R.id.btnContinueWhatsApp).visibility = View.VISIBLE
            stubLayoutLogin3rd.setVisible(false)
            findViewById<TextView>(R.id.btnLoginOtherMethod).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.btnContinueWhatsApp)
                .setOnClickListener(SignupButtonListener(0, this))
            findViewById<TextView>(R.id.btnLoginOtherMethod)
                .setOnClickListener(SignupButtonListener(1, this))
        } else {
            stubLayoutLoginPhone.setVisible(true)
            findViewById<FrameLayout>(R.id.btnContinueWhatsApp).visibility = View.GONE
            // The continue button starts disabled; PhoneTextWatcher is attached to the edit text
            // just below.
            stubLayoutLoginPhone.getContinueButton().isEnabled = false
            // validate() in onViewReady runs on the input that receives this validator.
            stubLayoutLoginPhone.getPhoneInput().addValidator(PhoneValidator(context))
            stubLayoutLoginPhone.getPhoneInput().editText?.addTextChangedListener(
                PhoneTextWatcher(
                    this
                )
            )
            stubLayoutLogin3rd.setVisible(true)
            // The WhatsApp button is hidden here yet still gets index 3 below; Apple follows
            // isWhatsappLoginEnabled() and Line follows isRegionalSignupEnabled, while Facebook
            // keeps the visibility the stub gives it.
            stubLayoutLogin3rd.whatsappButton?.visibility = View.GONE
            stubLayoutLogin3rd.googleButton?.visibility =
                if (isGoogleLoginAvailable) View.VISIBLE else View.GONE
            stubLayoutLogin3rd.appleButton?.visibility =
                if (isWhatsappLoginEnabled()) View.VISIBLE else View.GONE
            stubLayoutLogin3rd.lineButton?.visibility =
                if (isRegionalSignupEnabled) View.VISIBLE else View.GONE
            // Indices 2 to 7 map to phone continue, WhatsApp routing, Google, Facebook, Apple and
            // Line in SignupButtonListener.
            stubLayoutLoginPhone.getContinueButton().setOnClickListener(
                SignupButtonListener(
                    2,
                    this
                )
            )
            stubLayoutLogin3rd.whatsappButton?.setOnClickListener(
                SignupButtonListener(
                    3,
                    this
                )
            )
            stubLayoutLogin3rd.googleButton?.setOnClickListener(
                SignupButtonListener(
                    4,
                    this
                )
            )
            stubLayoutLogin3rd.facebookButton?.setOnClickListener(
                SignupButtonListener(
                    5,
                    this
                )
            )
            stubLayoutLogin3rd.appleButton?.setOnClickListener(
                SignupButtonListener(
                    6,
                    this
                )
            )
            stubLayoutLogin3rd.lineButton?.setOnClickListener(
                SignupButtonListener(
                    7,
                    this
                )
            )
        }
    }

    /**
     * The presenter is registered with the scope and bound to this view before the superclass step
     * runs.
     */
    override fun attachPresenter() {
        scope.register(presenter)
        presenter.bindView(this)
        super.attachPresenter()
    }

    /**
     * Builds the agree-to-terms text with the terms and privacy labels in component_blue2, each
     * wrapped in a ClickSpanFormatter whose SignupClickListener index (0 for terms, 1 for privacy)
     * matches that listener's two branches.
     */
    private fun setupPrivacyPolicy() {
        val textBuilder = com.amulyakhare.textie.f.h(context, R.string.sp_agree_to_terms)
        val termsSpan = textBuilder.c(R.string.sp_label_terms_of_service).b()
        termsSpan.c = com.ixtefen.android.appkit.tools.AppKitTools.getColor(R.color.component_blue2)
        val termsFormat = termsSpan.a as com.amulyakhare.textie.d.b
        termsFormat.e = ClickSpanFormatter(SignupClickListener(0, this))
        termsFormat.a()
        val privacySpan = textBuilder.c(R.string.sp_label_privacy_policy).b()
        privacySpan.c = com.ixtefen.android.appkit.tools.AppKitTools.getColor(R.color.component_blue2)
        val privacyFormat = privacySpan.a as com.amulyakhare.textie.d.b
        privacyFormat.e = ClickSpanFormatter(SignupClickListener(1, this))
        privacyFormat.a()
        val spannableString = textBuilder.f()
        // The built text is copied into a SpannableStringBuilder before it is set on the policy
        // view together with a touch listener.
        val spannedString = SpannableStringBuilder(spannableString)
        val tvShopeePolicyAgreement = findViewById<TextView>(R.id.tvShopeePolicyAgreement)
        with(tvShopeePolicyAgreement) {
            setOnTouchListener(com.amulyakhare.textie.util.b())
            text = spannedString
        }
        AuthFlowState.isPendingWalletAction = true
    }

    // Sequential ids of the entries in the sign-up option dialog
    interface LoginMethodIds {
        /**
         * Ids come from nextId++ as the companion is initialised: DIALOG_PHONE 0, DIALOG_GOOGLE 1,
         * DIALOG_FACEBOOK 2, DIALOG_APPLE 3, DIALOG_LINE 4, leaving nextId at 5; they stay fixed
         * whichever options the dialog shows, and later writes to nextId do not change them.
         */
        companion object IdAllocator {
            var nextId = 0
            val DIALOG_PHONE = nextId++
            val DIALOG_GOOGLE = nextId++
            val DIALOG_FACEBOOK = nextId++
            val DIALOG_APPLE = nextId++
            val DIALOG_LINE = nextId++
        }
    }

    companion object {
        /**
         * Used for both the WhatsApp continue button and the WhatsApp social button (indices 0 and
         * 3).
         */
        @JvmStatic
        fun routeSignupEntry(signupWhatsappView: SignupWhatsappView) {
            // True only when the phone stub is inflated and holds a non-blank trimmed number.
            val isValid =
                signupWhatsappView.stubLayoutLoginPhone.run {
                    isInflated() && !AppUtils.getValueTrimmed(getPhoneInput()).isNullOrBlank()
                }
            val hasSentLoginMessage =
                signupWhatsappView.whatsappAuthStoreLazy.get().hasSentLoginMessage()
            // Example: an empty or uninflated input, or a login message already sent, goes to
            // sendWhatsappLoginMessage; a filled input with no message sent yet goes to
            // startWhatsappLogin.
            if (!isValid || hasSentLoginMessage) {
                signupWhatsappView.sendWhatsappLoginMessage()
            } else {
                signupWhatsappView.startWhatsappLogin()
            }
        }

        /**
         * Phone and Facebook are always listed; Google, Apple and Line depend on
         * isGoogleLoginAvailable, isWhatsappLoginEnabled() and isRegionalSignupEnabled. A divider
         * and a cancel row follow, so with every flag false the sheet holds four rows: phone,
         * Facebook, divider, cancel.
         */
        @JvmStatic
        fun showLoginMethodDialog(signupWhatsappView: SignupWhatsappView) {
            val options = ArrayList<OptionDialog>()
            options.add(
                OptionDialog.Text(
                    LoginMethodIds.DIALOG_PHONE,
                    R.drawable.ic_prompt_phone,
                    signupWhatsappView.context.getString(R.string.sp_label_signup_phone),
                    true
                )
            )
            if (signupWhatsappView.isGoogleLoginAvailable) {
                options.add(
                    OptionDialog.Text(
                        LoginMethodIds.DIALOG_GOOGLE,
                        R.drawable.login_google2,
                        signupWhatsappView.context.getString(R.string.sp_label_login_google_full)
                    )
                )
            }
            options.add(
                OptionDialog.Text(
                    LoginMethodIds.DIALOG_FACEBOOK,
                    R.drawable.login_facebook2,
                    signupWhatsappView.context.getString(R.string.sp_label_login_facebook_full)
                )
            )
            if (signupWhatsappView.isWhatsappLoginEnabled()) {
                options.add(
                    OptionDialog.Text(
                        LoginMethodIds.DIALOG_APPLE,
                        R.drawable.login_apple,
                        signupWhatsappView.context.getString(R.string.sp_label_login_apple_full)
                    )
                )
            }
            if (signupWhatsappView.isRegionalSignupEnabled) {
                options.add(
                    OptionDialog.Text(
                        LoginMethodIds.DIALOG_LINE,
                        R.drawable.login_line2,
                        signupWhatsappView.context.getString(R.string.sp_label_login_line_full)
                    )
                )
            }
            signupWhatsappView.trackingSession.trackEvent("other_methods")
            val context = signupWhatsappView.context
            val dialogListener = signupWhatsappView.dialogListener
            val items = ArrayList<OptionDialog>()
            items.clear()
            items.addAll(options)
            items.add(OptionDialog.Divider)
            items.add(OptionDialog.Cancel(context.getString(R.string.sp_label_cancel)))
            val adapter = ListOptionDialogAdapter()
            adapter.options.clear()
            adapter.options.addAll(items)
            adapter.notifyDataSetChanged()
            val sheetView = OptionRecyclerView(context)
            sheetView.setAdapter(adapter)
            // Row taps go to the view's single lazily created SignUpOptionHandler.
            sheetView.setListener(dialogListener)
            val sheetBuilder = com.ixtefen.android.appkit.btmsheet.BottomSheetDialog.Builder(context, R.style.StyleDialog)
            sheetBuilder.hasCornerBackground = true
            sheetBuilder.customView = sheetView
            sheetBuilder.scrollingView = sheetView
            val bottomSheet = sheetBuilder.build()
            // The sheet view receives the dialog only after build(), since the builder takes the
            // view first.
            sheetView.setDialog(bottomSheet)
            bottomSheet.show()
        }

        /**
         * Marks the flow source as fb and postpones the next heartbeat before FacebookManager
         * starts login on the view's activity.
         */
        @JvmStatic
        fun startFacebookLogin(signupWhatsappView: SignupWhatsappView) {
            AuthFlowState.source = "fb"
            signupWhatsappView.lifeCycleManager.postponeNextHeartbeat()
            FacebookManager.getInstance().login(signupWhatsappView.activity)
        }

        /**
         * Requests email, an ID token and a server auth code; if an account is already signed in,
         * its access is revoked first and GoogleSignInRevokeListener receives the prepared intent,
         * otherwise the intent starts at once with request code 31 and its result returns to the
         * activity.
         */
        @JvmStatic
        fun startGoogleLogin(signupWhatsappView: SignupWhatsappView) {
            AuthFlowState.source = "google"
            val activity = signupWhatsappView.activity
            val signInOptions =
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com")
                    .requestServerAuthCode("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com")
                    .build()
            val signInClient = GoogleSignIn.getClient(activity, signInOptions)
            val intent = signInClient.signInIntent
            val account = GoogleSignIn.getLastSignedInAccount(activity)
            if (account != null) {
                signInClient.revokeAccess().addOnCompleteListener(GoogleSignInRevokeListener(activity, intent))
            } else {
                activity.startActivityForResult(intent, 31)
            }
        }

        /**
         * Starts AppleAuthActivity_ with request code 32; the result goes to the activity, not to
         * this view.
         */
        @JvmStatic
        fun startAppleLogin(signupWhatsappView: SignupWhatsappView) {
            AuthFlowState.source = "apple"
            val activity = signupWhatsappView.activity
            val intent = Intent(activity, AppleAuthActivity_::class.java)
            activity.startActivityForResult(intent, 32, null)
        }
    }

    /**
     * Indices 0 and 3 share WhatsApp routing; an index outside 0 to 7 is ignored, unlike in
     * SignupClickListener, which throws.
     */
    @Suppress("CodeBlock2Expr", "CascadingCallWrapping")
    private class SignupButtonListener(private val index: Int, private val signupWhatsappView: SignupWhatsappView) :
        View.OnClickListener {
        override fun onClick(v: View) {
            when(index) {
                0 -> {
                    routeSignupEntry(signupWhatsappView)
                }
                1 -> {
                    showLoginMethodDialog(signupWhatsappView)
                }
                2 -> {
                    signupWhatsappView.onViewReady()
                }
                3 -> {
                    routeSignupEntry(signupWhatsappView)
                }
                4 -> {
                    startGoogleLogin(signupWhatsappView)
                }
                5 -> {
                    startFacebookLogin(signupWhatsappView)
                }
                6 -> {
                    startAppleLogin(signupWhatsappView)
                }
                7 -> {
                    LineAuthProxyActivity.startLineAuth(signupWhatsappView.activity)
                }

            }
        }
    }
}
