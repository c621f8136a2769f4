/*
 * Builds and runs the phone-number sign-up screen. The init block gets the presenter and tracking
 * session through injection from the LoginComponent that the context provides. setupViews then
 * wires the agreement links, the wallet checkbox, the Continue button state, the phone validator
 * and the visibility of each social button. onViewReady validates the number before it asks the
 * presenter to start the flow. The wallet checkbox state is shared with the rest of the flow
 * through AuthFlowState.isPendingWalletAction. Views are looked up through findCachedView, which
 * keeps them in viewCache.
 */
package com.dalveren.app.ui.auth2.signup

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.tools.BBAppResource
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.react.modules.app.appmanager.AppUtils as DialogHelper
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.data.AuthFlowState
import com.dalveren.app.ui.auth2.signup2.AbstractSignUpView
import com.dalveren.app.ui.auth2.tracking.TrackingSession2
import com.dalveren.app.ui.auth2.validator.PhoneValidator
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappHelper
import com.dalveren.app.util.ClickSpanFormatter
import com.dalveren.app.util.CryptoUtils
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow
import java.util.HashMap
import javax.inject.Inject

open class PhoneSignUpView constructor(context: Context, fromLogin: Boolean, fromSource: String?) : AbstractSignUpView(context, fromLogin, fromSource) {

    /**
     * Created lazily by findCachedView and keyed by view id. A null entry is looked up again on
     * the next call.
     */
    var viewCache: HashMap<Int, View?>? = null

    @Inject public lateinit var presenter: SignUpPresenter

    @Inject public lateinit var trackingSession: TrackingSession2

    /**
     * Injection must run first, because presenter and trackingSession are lateinit and are read at
     * the end of this block. Reading them earlier throws UninitializedPropertyAccessException. The
     * context must be a ValueProvider whose get() returns a LoginComponent, or the casts fail.
     */
    init {
        ((context as ValueProvider<*>).get() as LoginComponent).injectSignUpView(this as SignUpView)
        id = R.id.signup_view
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(BBAppResource.color(R.color.white))
        baseTrackingSession.pageType = this.fromSource
        trackingSession.presenter = presenter
    }

    override public fun getPageType(): String {
        return "sign_up"
    }

    /**
     * getDrawable gives a drawable with empty bounds, and ImageSpan draws within the drawable's
     * bounds. Setting the bounds to the intrinsic size makes the icon show at its natural size.
     * The result is null when no drawable is returned.
     */
    fun getWalletInfoIcon(): Drawable? {
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_wallet_info)
        if (null != drawable) {
            drawable.setBounds(
                ((0)),
                ((0)),
                ((drawable.intrinsicWidth)),
                ((drawable.intrinsicHeight))
            )
        }
        return drawable
    }

    override public fun setupViews() {
        val agreement = com.amulyakhare.textie.f.h(context, R.string.sp_agree_to_terms)

        val termsOfService = agreement.c(R.string.sp_label_terms_of_service).b()
        termsOfService.c = BBAppResource.color(R.color.component_blue2)
        val termsFormat = termsOfService.a as com.amulyakhare.textie.d.b
        // Index 0 selects the terms-of-service branch in LinkClickListener.
        val link = LinkClickListener(0, this)
        termsFormat.e = ClickSpanFormatter(link)
        termsFormat.a()

        val privacyPolicy = agreement.c(R.string.sp_label_privacy_policy).b()
        privacyPolicy.c = BBAppResource.color(R.color.component_blue2)
        val privacyFormat = privacyPolicy.a as com.amulyakhare.textie.d.b
        // Index 1 selects the privacy-policy branch.
        val link2 = LinkClickListener(1, this)
        privacyFormat.e = ClickSpanFormatter(link2)
        privacyFormat.a()

        agreement.g(findCachedView(R.id.tvShopeePolicyAgreement) as TextView)

        val cbActivateWallet =
            ((findCachedView(
                R.id.cbActivateWallet
            )) as AppCompatCheckBox)
        // Seeds the shared flag from the checkbox's current state so it is correct before the user
        // toggles it. The listener below keeps it in step afterwards and logs a click for each
        // change.
        AuthFlowState.isPendingWalletAction = cbActivateWallet.isChecked
        (findCachedView(R.id.cbActivateWallet) as AppCompatCheckBox).setOnCheckedChangeListener { button, checked ->
            AuthFlowState.isPendingWalletAction = checked
            val session = trackingSession
            session.biTracker.trackClick("check_box", session.buildData())
        }
        val tvActivateWallet =
            ((findCachedView(
                R.id.tvActivateWallet
            )) as TextView)
        setupActivateWalletCheckBoxText(tvActivateWallet)
        val btnContinue =
            ((findCachedView(
                R.id.btnContinue
            )) as TextView)
        // The button stays disabled until afterTextChanged sees at least one character.
        btnContinue.isEnabled = false
        ((findCachedView(
            R.id.etPhoneNumber
        )) as CustomRobotoEditText).addValidator(PhoneValidator(context))

        ((findCachedView(R.id.etPhoneNumber)) as CustomRobotoEditText).editText?.addTextChangedListener(
            object : TextWatcher {
                override public fun afterTextChanged(editable: Editable?) {
                    val button = (findCachedView(
                        R.id.btnContinue
                    )) as TextView
                    // Any non-empty text enables the button, valid or not. The real check happens
                    // in onViewReady through validate().
                    button.isEnabled = !(null == editable || editable.length == 0)
                    // userTextChanged is cleared while the validation runs. If that work changes
                    // the text, the nested afterTextChanged call skips this block instead of
                    // recursing. The flag is set again afterwards.
                    if (userTextChanged) {
                        userTextChanged = false
                        // Only a result of -1 leads to checkCurrentPhoneNumber. Other results fall
                        // through.
                        if (-1 == PhoneNumberHelper.validatePhoneNumber(
                                context,
                                editable
                            )
                        ) {
                            PhoneNumberHelper.checkCurrentPhoneNumber()
                        }
                        userTextChanged = true
                    }
                }

                override public fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override public fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
        )
        ((findCachedView(
            R.id.btnConnectApple
        )) as FrameLayout).visibility =
            if (isWhatsappLoginEnabled()) View.VISIBLE else View.GONE
        ((findCachedView(
            R.id.btnConnectLine
        )) as FrameLayout).visibility =
            if (isRegionalSignupEnabled) View.VISIBLE else View.GONE
        ((findCachedView(
            R.id.btnConnectGoogle
        )) as FrameLayout).visibility =
            if (isGoogleLoginAvailable) View.VISIBLE else View.GONE
        // Sets the WhatsApp button's visibility here so it is correct from the first layout.
        onDetach2()
        WhatsappHelper.checkEntryPoint()

        // The wallet activation option needs both the feature toggle and the RN config
        ((findCachedView(
            R.id.layoutActivateWallet
        )) as LinearLayout).visibility = if (
            (presenter.view as PhoneSignUpView).featureToggleManager.isEnabledWithDefault(
                "374348c479e3ff8a3d242b99dfa0e1d1072905c77140ace0496d0798d04e61e3",
                null
            ) &&
            (presenter.view as PhoneSignUpView).rnConfigProvider.isEnabled(
                "newWalletActivationFromSignup"
            )
        ) View.VISIBLE else View.GONE
    }

    /**
     * The number is only submitted if the field's validators, including PhoneValidator, pass.
     * Otherwise a local error is reported and the screen stays as it is.
     */
    override public fun onViewReady() {
        if (((findCachedView(
                R.id.etPhoneNumber
            )) as CustomRobotoEditText).validate()) {
            val session = trackingSession
            val phoneNumber = getPhoneNumberValue()
            val payload = JsonObject()
            // Only a hash of the number goes into the tracking payload, never the raw digits.
            payload.addProperty("phone", CryptoUtils.hash(phoneNumber))
            session.biTracker.trackClick("next", "", payload)
            presenter.startSignUpFlow()
            return
        }
        // Code 1001 marks a failed local phone check in the SMS sign-up flow.
        TrackingErrorHelper.tracker.reportLocalError(
            ErrorFlow.SIGN_UP_WITH_SMS,
            ErrorAction.LOCAL_SIGNUP_WITH_SMS,
            1001
        )
    }

    /**
     * Returns "" when the inner edit text or its text is null, so callers never get null.
     */
    override public fun getPhoneNumberValue(): String {
        return ((findCachedView(
            R.id.etPhoneNumber
        )) as CustomRobotoEditText).editText?.text?.toString() ?: ""
    }

    /**
     * Validation only runs when the trimmed field is non-blank. Its return value is ignored here,
     * unlike in afterTextChanged.
     */
    override fun onResume() {
        val editText =
            ((findCachedView(
                R.id.etPhoneNumber
            )) as CustomRobotoEditText)
        // Re-run validation on a phone number that is already entered
        if (!AppUtils.getValueTrimmed(editText).isBlank()) {
            PhoneNumberHelper.validatePhoneNumber(
                context,
                ((findCachedView(
                    R.id.etPhoneNumber
                )) as CustomRobotoEditText).editText?.editableText
            )
        }
    }

    /**
     * The plain label is set first, so the text still shows when the icon is missing and no span
     * is added.
     */
    fun setupActivateWalletCheckBoxText(textView: TextView) {
        val label = BBAppResource.string(R.string.sp_activate_shopeepay)
        textView.text = label
        val walletInfoIcon = getWalletInfoIcon()
        if (walletInfoIcon != null) {
            // The trailing "x" is replaced by the info icon
            val labelWithIcon = label + " x"
            // The span covers only the last character. For a label of "Pay", labelWithIcon is "Pay
            // x" with length 5, so start is 4 and end is 5, which covers the "x".
            val start = labelWithIcon.length - 1
            val end = labelWithIcon.length
            val imageSpan = ImageSpan(walletInfoIcon, ImageSpan.ALIGN_BOTTOM)
            // Logs a tooltip click with acquisition_source, using "" when the presenter has none.
            // Then it shows the info dialog on the host activity.
            val clickSpan = object : ClickableSpan() {
                override public fun onClick(view: View) {
                    val session = trackingSession
                    val payload = JsonObject()
                    val signUpPresenter = session.presenter
                    val acquisitionSource = signUpPresenter.acquisitionSource
                    payload.addProperty("acquisition_source", acquisitionSource ?: "")
                    session.biTracker.trackSectionClick(
                        "tool_tips",
                        "activate_shopee_wallet",
                        payload
                    )
                    val hostActivity = activity
                    val info = BBAppResource.string(R.string.sp_shopeepay_info)
                    DialogHelper.showDialog(
                        hostActivity,
                        info,
                        "",
                        BBAppResource.string(R.string.sp_label_ok),
                        null
                    )
                }
            }
            val spannable = SpannableString(labelWithIcon)
            spannable.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Both spans cover the same character, so a tap on the drawn icon reaches clickSpan.
            spannable.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannable
            // Without LinkMovementMethod, the TextView does not pass taps to ClickableSpan.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * The WhatsApp button is shown only when WhatsappHelper.hasWhatsapp() is true. This method is
     * also called from setupViews.
     */
    override public fun onDetach2() {
        ((findCachedView(R.id.btnConnectWhatsapp)) as FrameLayout).visibility =
            if (WhatsappHelper.hasWhatsapp()) View.VISIBLE else View.GONE
    }

    /**
     * The presenter is registered in the scope and bound to this view before the superclass
     * continues attaching.
     */
    override fun attachPresenter() {
        scope.register(presenter)
        presenter.bindView(this)
        super.attachPresenter()
    }

    /**
     * Every lookup in this class goes through here. Each id is searched in the hierarchy once and
     * then served from the map. An id that resolves to null is searched again on each call.
     */
    public fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
