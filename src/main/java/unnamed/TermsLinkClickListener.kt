package unnamed

import android.view.View
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpView

/**
 * The links in the third-party sign-up agreement text, as LinkClickListener does for the phone
 * sign-up: index 0 opens the terms and 1 the privacy policy, each tracked first.
 */
class TermsLinkClickListener(private val index: Int, private val view: ThirdPartySignUpView) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                view.trackingSession.track("terms_condition")
                view.navigator.openTermsOfService()
            }
            1 -> {
                view.trackingSession.track("privacy_policy")
                view.navigator.openPrivacyPolicy()
            }
            else -> throw NullPointerException()
        }
    }
}
