package com.dalveren.design.edittext

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Clears the text, then tells the clear listener of the field.
 */
class ClearClickListener(
        private val customEditText: CustomRobotoEditText,
        clearImageViewLayoutParams: ConstraintLayout.LayoutParams) : View.OnClickListener {

    override fun onClick(clickedView: View?) {
        customEditText.editText?.setText("")
        customEditText.clearClickListener?.onClick(clickedView)
    }
}

/**
 * Shows the clear icon while there is text, and validates each change when autoValidate is on.
 */
class TextChangeWatcher(private val customEditText: CustomRobotoEditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        customEditText.clearImageView?.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (customEditText.autoValidate) {
            customEditText.validate()
        }
    }
}

/**
 * Validates when the field loses focus and validateOnFocusLost is on, then hands the change on.
 */
class FocusChangeListener(private val customEditText: CustomRobotoEditText) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus && customEditText.validateOnFocusLost) {
            customEditText.validate()
        }
        customEditText.focusChangeListener?.onFocusChange(customEditText, hasFocus)
    }
}

/**
 * Hands a click on the inner EditText on as a click on the whole field.
 */
class EditTextClickListener(private val customEditText: CustomRobotoEditText) : View.OnClickListener {

    override fun onClick(clickedView: View?) {
        customEditText.clickListener?.onClick(customEditText)
    }
}
