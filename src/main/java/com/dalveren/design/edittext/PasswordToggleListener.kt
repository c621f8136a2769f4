/*
 * Handles taps on the eye icon: it switches the host's EditText between masked and plain
 * single-line text, swaps the icon to match, moves the cursor to the end and reports the new state
 * to the host's eyeClickListener.
 */
package com.dalveren.design.edittext

import android.text.method.PasswordTransformationMethod
import android.text.method.SingleLineTransformationMethod
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

class PasswordToggleListener(
        private val eyeImageView: ImageView,
        private val customEditText: CustomRobotoEditText,
        eyeImageViewLayoutParams: ConstraintLayout.LayoutParams) : View.OnClickListener {

    override fun onClick(clickedView: View?) {

        if (customEditText.passwordVisible) {
            eyeImageView.setImageResource(customEditText.showPasswordIconResId)
            customEditText.editText?.run {
                transformationMethod = PasswordTransformationMethod.getInstance()
                // lastIndex + 1 equals the text length, so the cursor lands after the last
                // character, or at 0 for empty text, once the transformation changes.
                setSelection(editableText.lastIndex + 1)
            }
            customEditText.passwordVisible = false
        } else {
            eyeImageView.setImageResource(customEditText.hidePasswordIconResId)
            customEditText.editText?.run {
                transformationMethod = SingleLineTransformationMethod.getInstance()
                setSelection(editableText.lastIndex + 1)
            }
            customEditText.passwordVisible = true
        }
        customEditText.eyeClickListener?.onPasswordVisibilityChanged(customEditText.passwordVisible)
    }
}
