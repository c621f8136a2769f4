/*
 * Dialog content that inflates the OTP layout into itself and keeps its title and phone text
 * views. OtpVerificationDialog fills them, setting the title through setTitle and the tip and icon
 * through phoneView directly.
 */
package com.dalveren.pluginaccount.ui.changepassword.phoneask

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.ar.R

class OtpVerificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    val titleView: TextView
    val phoneView: TextView
    init {
        View.inflate(context, R.layout.pa_layout_dialog_otp_verification_content, this)
        titleView = findViewById(R.id.txt_title)
        phoneView = findViewById(R.id.txt_phone)
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

}
