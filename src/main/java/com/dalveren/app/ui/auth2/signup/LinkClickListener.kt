/*
 * Sends a tap on one of the two agreement links to its tracking event and screen through the
 * PhoneSignUpView it was given. Index 0 opens the terms of service and index 1 opens the privacy
 * policy. Any other index throws.
 */
package com.dalveren.app.ui.auth2.signup

import android.view.View

/**
 * phoneSignUpView is typed Any but is cast to PhoneSignUpView on each tap, so passing any other
 * object fails with ClassCastException when the link is tapped.
 */
class LinkClickListener(val index: Int, val phoneSignUpView: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                (phoneSignUpView as PhoneSignUpView).trackingSession.track("terms_condition")
                (phoneSignUpView as PhoneSignUpView).navigator.openTermsOfService()
            }
            1 -> {
                (phoneSignUpView as PhoneSignUpView).trackingSession.track("privacy_policy")
                (phoneSignUpView as PhoneSignUpView).navigator.openPrivacyPolicy()
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
