/*
 * Lazily inflated set of social sign-in buttons with no inflating getters, so the fields stay null
 * until inflate() or setVisible(true) has run.
 */
package com.dalveren.app.ui.auth2.signup2.stub

import android.view.View
import android.view.ViewStub
import com.dalveren.ar.R

class SocialLoginButtonsStub(viewStub: ViewStub) : LazyViewStub(viewStub) {
    var whatsappButton: View? = null
    var googleButton: View? = null
    var facebookButton: View? = null
    var appleButton: View? = null
    var lineButton: View? = null

    /**
     * Any button id absent from the inflated layout leaves that field null.
     */
    override fun findViews() {
        whatsappButton = inflatedView!!.findViewById(R.id.btnConnectWhatsapp)
        googleButton = inflatedView!!.findViewById(R.id.btnConnectGoogle)
        facebookButton = inflatedView!!.findViewById(R.id.btnConnectFacebook)
        appleButton = inflatedView!!.findViewById(R.id.btnConnectApple)
        lineButton = inflatedView!!.findViewById(R.id.btnConnectLine)
    }
}
