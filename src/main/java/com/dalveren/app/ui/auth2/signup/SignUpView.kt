/*
 * Builds the phone sign-up page and wires its phone, Apple, Facebook, Google, WhatsApp and LINE
 * buttons. The constructor registers with a private OnViewChangedNotifier, onFinishInflate
 * inflates signup_page_view once and fires it, and onViewChanged sets each button's listener and
 * then attaches the presenter. Most buttons record their method in the shared AuthFlowState.source
 * before starting their flow, and the external sign-ins are launched from the host activity.
 */
package com.dalveren.app.ui.auth2.signup

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.facebook.FacebookManager
import com.dalveren.app.line.LineAuthProxyActivity
import com.dalveren.app.ui.auth.GoogleSignInRevokeListener
import com.dalveren.app.ui.auth2.apple.AppleAuthActivity_
import com.dalveren.app.ui.auth2.data.AuthFlowState
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class SignUpView(context: Context, hasWallet: Boolean, sessionSource: String?) :
    PhoneSignUpView(context, hasWallet, sessionSource), HasViews, OnViewChangedListener {
    /**
     * Makes onFinishInflate run its inflation only once, so a second call only reaches super.
     */
    var inflated = false
    val viewChangedNotifier = OnViewChangedNotifier()

    init {
        // Register this view with its own notifier, then restore the previous one
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View> internalFindViewById(i: Int): T {
        // The cast to T is unchecked, so a wrong type surfaces as ClassCastException where the
        // result is used.
        return findViewById(i) as T
    }

    public override fun onFinishInflate() {
        if (!inflated) {
            inflated = true
            inflate(context, R.layout.signup_page_view, this)
            viewChangedNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(aaResult: HasViews) {
        val hasOnClickListeners = aaResult.internalFindViewById<View>(R.id.btnContinue)
        val mSignUpWithApple = aaResult.internalFindViewById<View>(R.id.btnConnectApple)
        val mSignUpWithFB = aaResult.internalFindViewById<View>(R.id.btnConnectFacebook)
        val mSignUpWithGoogle = aaResult.internalFindViewById<View>(R.id.btnConnectGoogle)
        val mSignUpWithWhatsapp = aaResult.internalFindViewById<View>(R.id.btnConnectWhatsapp)
        val mSignUpWithLine = aaResult.internalFindViewById<View>(R.id.btnConnectLine)

        hasOnClickListeners?.setOnClickListener {
            // The input is formatted before it is read, and the presenter receives the trimmed
            // value.
            AuthFlowState.source = "phone"
            showLoading()
            PhoneNumberHelper.formatPhoneInput(
                context,
                findViewById<CustomRobotoEditText>(R.id.etPhoneNumber).editText
            )
            presenter.submitPhoneNumber(
                AppUtils.getValueTrimmed(findViewById(R.id.etPhoneNumber))
            )
        }

        mSignUpWithApple?.setOnClickListener {
            AuthFlowState.source = "apple"
            trackingSession.track("sign_up_with_apple")
            val activity = activity
            val intent = Intent(activity, AppleAuthActivity_::class.java)
            // 32: request code for the Apple sign-in result
            ActivityCompat.startActivityForResult(activity, intent, 32, null)
        }

        mSignUpWithFB?.setOnClickListener {
            AuthFlowState.source = "fb"
            trackingSession.track("sign_up_with_fb")
            // The heartbeat is postponed before the Facebook login screen takes over.
            lifeCycleManager.postponeNextHeartbeat()
            FacebookManager.getInstance().login(activity)
        }

        mSignUpWithGoogle?.setOnClickListener {
            AuthFlowState.source = "google"
            trackingSession.track("sign_up_with_google")
            val activity = activity
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build()

            val mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)
            val signInIntent = mGoogleSignInClient.signInIntent
            val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(activity)
            if (lastSignedInAccount != null) {
                // Revoke the previous account first; the listener then starts the sign-in
                mGoogleSignInClient.revokeAccess()
                    .addOnCompleteListener(GoogleSignInRevokeListener(activity, signInIntent))
            } else {
                // 31 is the request code. When the host is SignUpActivity, the result comes back
                // through its onActivityResult, which forwards it to handleActivityResult.
                activity.startActivityForResult(signInIntent, 31)
            }
        }

        mSignUpWithWhatsapp?.setOnClickListener {
            trackingSession.track("sign_up_with_whatsapp")
            val phoneNumber = AppUtils.getValueTrimmed(findViewById(R.id.etPhoneNumber))
            // A blank phone always sends the login message. A filled phone starts WhatsApp login
            // only while hasSentLoginMessage() is false, and sends the message instead once it is
            // true.
            val phoneEdited = phoneNumber.isNotBlank()
            val needSendMessage = whatsappAuthStoreLazy.get().hasSentLoginMessage()
            if (phoneEdited && !needSendMessage) {
                startWhatsappLogin()
            } else {
                sendWhatsappLoginMessage()
            }
        }

        mSignUpWithLine?.setOnClickListener {
            AuthFlowState.source = "line"
            trackingSession.track("sign_up_with_line")
            LineAuthProxyActivity.startLineAuth(activity)
        }
        // The presenter is attached only after every listener has been set.
        attachPresenter()
    }

}
