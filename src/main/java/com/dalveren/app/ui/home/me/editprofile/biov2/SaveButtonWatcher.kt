package com.dalveren.app.ui.home.me.editprofile.biov2

import android.text.Editable
import android.text.TextWatcher
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R

class SaveButtonWatcher(private val bioView: EditProfileBioView) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    /**
     * The save button is enabled, made clickable and colored primary only when the field's text
     * differs from the presenter's initialText. Otherwise it is disabled and gray.
     */
    override fun afterTextChanged(text: Editable?) {
        val textChanged = text.toString() != bioView.presenter.initialText
        // get() returns null after onDestroy clears the reference, or when the item was not a
        // TextView, and in that case nothing changes.
        bioView.presenter.saveButtonLazy.value.get()?.run {
            isEnabled = textChanged
            isClickable = textChanged
            when {
                textChanged -> setTextColor(AppKitTools.getColor(R.color.primary))
                !textChanged -> setTextColor(AppKitTools.getColor(R.color.gray_disabled))
            }
        }
    }
}
