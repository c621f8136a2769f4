/*
 * Lazily inflated phone-number step whose getters inflate on first use, so the input and
 * continue-button fields are filled before they are returned.
 */
package com.dalveren.app.ui.auth2.signup2.stub

import android.view.ViewStub
import android.widget.TextView
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText

class PhoneInputStub(viewStub: ViewStub) : LazyViewStub(viewStub) {
    @JvmField
    var phoneInput: CustomRobotoEditText? = null

    fun getPhoneInput(): CustomRobotoEditText {
        inflate()
        return phoneInput!!
    }

    @JvmField
    var continueButton: TextView? = null

    fun getContinueButton(): TextView {
        inflate()
        return continueButton!!
    }

    /**
     * Runs once from inflate(); if either id is missing from the layout, findViewById gives null
     * and the getter's !! throws.
     */
    override fun findViews() {
        phoneInput = inflatedView!!.findViewById(R.id.edtPhoneNumber)
        continueButton = inflatedView!!.findViewById(R.id.btnContinue)
    }
}
