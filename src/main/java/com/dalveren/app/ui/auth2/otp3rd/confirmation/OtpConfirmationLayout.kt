/*
 * A constraint layout that holds title and phone text views, which must be assigned before
 * setTitle runs.
 */
package com.dalveren.app.ui.auth2.otp3rd.confirmation

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

internal open class OtpConfirmationLayout
@JvmOverloads
constructor(context: Context) : ConstraintLayout(context, null) {
    // Declared lateinit, so reading them unassigned throws.
    lateinit var txtTitle: TextView
    lateinit var txtPhone: TextView

    fun setTitle(title: CharSequence) {
        txtTitle.text = title
    }
}
