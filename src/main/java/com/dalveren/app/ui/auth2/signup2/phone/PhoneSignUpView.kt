/*
 * Builds a phone-number signup form. PhoneSignUpView takes its dependencies from the hosting
 * context, which must be a ValueProvider whose get() returns a LoginComponent. PhoneSignupView
 * registers itself with its own change notifier during construction. On its first onFinishInflate
 * it inflates the form layout, which notifies onViewChanged to wire the continue button and attach
 * the presenter. A tap on continue records the source, validates and tracks the number, starts the
 * signup flow on success, then formats the input and submits the trimmed number.
 */
package com.dalveren.app.ui.auth2.signup2.phone

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.signup2.AbstractSignUpView
import com.dalveren.app.ui.auth2.validator.PhoneValidator
import com.dalveren.app.util.CryptoUtils
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow
import javax.inject.Inject
import android.view.View
import com.dalveren.app.ui.auth2.data.AuthFlowState
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

open class PhoneSignUpView(
    context: Context,
    phoneFlag: Boolean,
    phoneHint: String?
) : AbstractSignUpView(context, phoneFlag, phoneHint) {

    @Inject
    lateinit var trackingSession: PhoneTrackingSession

    @Inject
    lateinit var presenter: PhoneSignUpPresenter

    val edtPhoneNumber: CustomRobotoEditText
        get() = findViewById(R.id.edtPhoneNumber)

    /**
     * Injection must come first because trackingSession and presenter are read just below; a
     * context of another type fails the cast.
     */
    init {
        ((context as ValueProvider<*>).get() as LoginComponent).injectPhoneSignUpView(this)

        id = R.id.signup_with_phone_view
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)

        baseTrackingSession.pageType = getFromSource()
        // buildTrackingData reads the presenter's sources, so this must be assigned before any
        // event is tracked.
        trackingSession.presenter = presenter
    }

    override fun setupViews() {
        val signUpBtn = findViewById<TextView>(R.id.btnContinue)
        // The button stays disabled until the field holds text, and only emptiness is checked, not
        // validity.
        signUpBtn.isEnabled = false

        edtPhoneNumber.addValidator(PhoneValidator(context))
        edtPhoneNumber.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                signUpBtn.isEnabled = !s.isNullOrEmpty()
                // The flag is cleared while validating so that a text change made during
                // validation re-enters this watcher without validating again.
                if (userTextChanged) {
                    userTextChanged = false
                    val validateResult = PhoneNumberHelper.validatePhoneNumber(context, s)
                    if (-1 == validateResult) {
                        PhoneNumberHelper.checkCurrentPhoneNumber()
                    }
                    userTextChanged = true
                }
            }
        })
    }

    override fun onViewReady() {
        // On success the "next" event carries a hash of the number, not the raw digits; on failure
        // a local error with code 1001 is reported and no flow starts.
        if (edtPhoneNumber.validate()) {
            val phoneNumberValue = getPhoneNumberValue()
            trackingSession.biTrackerV3.track("next", trackingSession.buildTrackingData().apply {
                addProperty("phone", CryptoUtils.hash(phoneNumberValue))
            })
            presenter.startSignUpFlow()
        } else {
            // Track local error
            TrackingErrorHelper.tracker.reportLocalError(
                ErrorFlow.SIGN_UP_WITH_SMS,
                ErrorAction.LOCAL_SIGNUP_WITH_SMS,
                1001
            )
        }
    }

    override fun getPhoneNumberValue(): String {
        // Returns an empty string when the inner edit text is absent.
        return edtPhoneNumber.editText?.text?.toString() ?: ""
    }

    override fun onResume() {
        // Re-validates on resume only when the trimmed input is non-blank.
        if (AppUtils.getValueTrimmed(edtPhoneNumber).isNotBlank()) {
            PhoneNumberHelper.validatePhoneNumber(context, edtPhoneNumber.editText?.editableText)
        }
    }

    override fun attachPresenter() {
        scope.register(presenter)
        presenter.bindView(this)
        super.attachPresenter()
    }

    override fun onDetach2() {
    }

    override fun getPageType(): String {
        return "sign_up"
    }
}

/**
 * Inflates the form into itself and wires the continue button through the view-change notifier.
 */
class PhoneSignupView: PhoneSignUpView, HasViews, OnViewChangedListener {
	/**
	 * Guards against inflating twice, since the activity calls onFinishInflate explicitly.
	 */
	var alreadyInflated: Boolean = false
	val viewNotifier = OnViewChangedNotifier()

	override fun <T : View> internalFindViewById(id: Int): T? = findViewById(id)

	public override fun onFinishInflate() {
		if (!alreadyInflated) {
			alreadyInflated = true
			LinearLayout.inflate(context, R.layout.signup_with_phone, this)
			// Calls onViewChanged on listeners registered with this notifier, so the button wiring
			// and attachPresenter happen during the first onFinishInflate.
			viewNotifier.notifyViewChanged(this)
		}
		super.onFinishInflate()
	}

	override fun onViewChanged(hasViews: HasViews) {
		val _btnContinue = hasViews.internalFindViewById<View>(R.id.btnContinue)
		if (_btnContinue != null) {
			// The formatting and submit steps run whether or not onViewReady's validation passed.
			_btnContinue.setOnClickListener {
															AuthFlowState.source = "phone"
															onViewReady()
															PhoneNumberHelper.formatPhoneInput(context, edtPhoneNumber.editText)
															presenter.submitPhoneNumber(AppUtils.getValueTrimmed(edtPhoneNumber))
														}
		}
		// Runs even when no continue button is found.
		attachPresenter()
	}

	constructor(context: Context, fromLoginSignUpEmail: Boolean, loginSignUpEmail: String?): super(context, fromLoginSignUpEmail, loginSignUpEmail)

	init {
		// Swaps in this view's notifier just long enough to register the listener, then restores
		// the previous one, so the registration is tied to viewNotifier only.
		val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier)
		OnViewChangedNotifier.registerOnViewChangedListener(this)
		OnViewChangedNotifier.replaceNotifier(previousNotifier)
	}
}
