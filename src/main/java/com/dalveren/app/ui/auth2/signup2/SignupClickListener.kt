/*
 * Handles taps on the two clickable spans of the sign-up policy text, logging an event through the
 * view's tracking session and opening the matching page through its navigator.
 */
package com.dalveren.app.ui.auth2.signup2

import android.view.View

class SignupClickListener(private val index: Int, private val signupWhatsappView: SignupWhatsappView) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Only indices 0 and 1 are valid; any other index throws.
        when (index){
            0 -> {
                signupWhatsappView.trackingSession.trackEvent("terms_condition")
                signupWhatsappView.navigator.openTermsOfService()
            }
            1 -> {
                signupWhatsappView.trackingSession.trackEvent("privacy_policy")
                signupWhatsappView.navigator.openPrivacyPolicy()
            }
            else -> throw NullPointerException()
        }
    }
    
}
