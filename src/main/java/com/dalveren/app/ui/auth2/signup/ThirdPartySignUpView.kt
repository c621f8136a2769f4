/*
 * Builds the third-party sign-up form. onFinishInflate inflates the layout once and fires its own
 * notifier, which calls onViewChanged to wire the sign-up and profile-image buttons, start the
 * presenter, build the agreement links, attach the validators and load the data. Tapping sign-up
 * logs the click, checks the username and then the optional email, and submits only when both
 * pass. A profile image chosen in the photo screen comes back through ThirdPartySignUpActivity_ on
 * request code 4.
 */
package com.dalveren.app.ui.auth2.signup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.ixtefen.android.appkit.tools.BBAppResource
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupPresenter
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.flow.AuthFlowHolder
import com.dalveren.app.ui.auth2.validator.EmailValidator
import com.dalveren.app.ui.photo.PhotoProxyActivity_
import com.dalveren.app.util.ClickSpanFormatter
import com.dalveren.app.util.NoticeHelper
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier
import unnamed.TermsLinkClickListener

class ThirdPartySignUpView constructor(context: Context, presenter: ThirdPartySignupPresenter) : ThirdPartySignUpBaseView(context, presenter), HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflation if onFinishInflate runs again, which would add the layout
     * twice.
     */
    var alreadyInflated: Boolean = false
    val onViewChangedNotifier_ = OnViewChangedNotifier()

    /**
     * The swap makes registerOnViewChangedListener attach this view to its own notifier, not to a
     * global one. The previous notifier is then restored.
     */
    init {
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    public override fun onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true
            View.inflate(context, R.layout.signup_3rd_page_view, this)
            // Fires onViewChanged with this view as host, once the inflated children exist.
            onViewChangedNotifier_.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(host: HasViews) {
        val btnSignUp = host.internalFindViewById<View>(R.id.btnSignUp)
        val btnProfileImage = host.internalFindViewById<View>(R.id.btnProfileImage)
        if (btnSignUp != null) {
            btnSignUp.setOnClickListener { view ->
                val action = ErrorAction.LOCAL_THIRD_PARTY_SIGNUP
                val session = trackingSession
                val payload = JsonObject()
                payload.addProperty("register_channel", session.getRegisterChannel())
                val fromSource = session.fromSource
                // from_source is added only when it is non-null and non-empty.
                if (fromSource != null) {
                    if (fromSource.length > 0) {
                        payload.addProperty("from_source", fromSource)
                    }
                }
                val flow = AuthFlowHolder.current
                val params = flow?.getExtras()
                val acquisitionSource = params?.get("acquisition_source")
                // acquisition_source is added for Char, Boolean, Number and non-empty String
                // values. A null value, an empty string or any other type leaves it out.
                when (acquisitionSource) {
                    is Char -> payload.addProperty("acquisition_source", acquisitionSource)
                    is Boolean -> payload.addProperty("acquisition_source", acquisitionSource)
                    is Number -> payload.addProperty("acquisition_source", acquisitionSource)
                    is String -> if (acquisitionSource.length > 0) {
                        payload.addProperty("acquisition_source", acquisitionSource)
                    }
                }
                session.biTracker.trackClick("sign_up", payload)
                val username = AppUtils.getValueTrimmed(findViewById<View>(R.id.edtUsername) as CustomRobotoEditText)
                val email = AppUtils.getValueTrimmed(findViewById<View>(R.id.edtEmail) as CustomRobotoEditText)
                // The username is checked first, so an invalid username reports 1002 even when the
                // email is also bad. An empty email skips validation because it is optional.
                if (!AppUtils.isValidUsername(username)) {
                    TrackingErrorHelper.tracker.reportLocalError(
                        TrackingErrorHelper.fromConnectPresenter(presenter),
                        action,
                        1002
                    )
                    NoticeHelper.showMessage(BBAppResource.string(R.string.sp_error_user_name_format))
                } else if (!TextUtils.isEmpty(email) && !(findViewById<View>(R.id.edtEmail) as CustomRobotoEditText).validate()) {
                    TrackingErrorHelper.tracker.reportLocalError(
                        TrackingErrorHelper.fromConnectPresenter(presenter),
                        action,
                        1003
                    )
                    NoticeHelper.showMessage(BBAppResource.string(R.string.sp_invalid_email))
                } else {
                    // Reached only when the username is valid and the email is either empty or
                    // passes EmailValidator.
                    presenter.submitThirdPartyAccount(username, coverId, email, avatarId)
                }
            }
        }
        if (btnProfileImage != null) {
            btnProfileImage.setOnClickListener { view ->
                val hostContext = context
                val intent = Intent(hostContext, PhotoProxyActivity_::class.java)
                intent.putExtra("fromAlbum", true)
                intent.putExtra("applyCrop", true)
                intent.putExtra("resource_id", R.string.sp_camera_hint_sign_up)
                // Only an Activity context can receive the result. With any other context the
                // picker still opens, but onActivityResult never gets the chosen image.
                if (hostContext is Activity) {
                    hostContext.startActivityForResult(intent, 4, null)
                } else {
                    hostContext.startActivity(intent, null)
                }
            }
        }
        // The presenter is registered, given this view as its data and started before the
        // agreement text, validators and data load are set up.
        scope.register(presenter)
        val signupPresenter = presenter
        signupPresenter.data = this
        signupPresenter.onStart()
        val tvRegAck = findViewById<View>(R.id.tvRegAck) as TextView
        val agreement = com.amulyakhare.textie.f.h(tvRegAck.context, R.string.sp_agree_to_terms)
        val termsOfService = agreement.c(R.string.sp_label_terms_of_service).b()
        termsOfService.c = BBAppResource.color(R.color.component_blue2)
        val termsFormat = termsOfService.a as com.amulyakhare.textie.d.b
        // The terms link gets index 0 and the privacy link gets index 1, the same pairing the
        // phone sign-up screen uses.
        val link = TermsLinkClickListener(0, this)
        termsFormat.e = ClickSpanFormatter(link)
        termsFormat.a()
        val privacyPolicy = agreement.c(R.string.sp_label_privacy_policy).b()
        privacyPolicy.c = BBAppResource.color(R.color.component_blue2)
        val privacyFormat = privacyPolicy.a as com.amulyakhare.textie.d.b
        val link2 = TermsLinkClickListener(1, this)
        privacyFormat.e = ClickSpanFormatter(link2)
        privacyFormat.a()
        agreement.g(tvRegAck)
        (findViewById<View>(R.id.edtEmail) as CustomRobotoEditText).addValidator(EmailValidator(context))
        (findViewById<View>(R.id.edtUsername) as CustomRobotoEditText).editText?.addTextChangedListener(ThirdPartySignUpTextWatcher(this))
        // Existing data is cleared before loadData fills the form again.
        presenter.clearData()
        presenter.loadData()
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        return findViewById(id)
    }
}
