/*
 * Holds the texts, layout and button actions for a fingerprint prompt and shows them in a
 * BottomSheetDialog. Builder starts from string-resource defaults, and its init block lets a
 * configuring function overwrite them. show() inflates and fills the layout, wires the buttons,
 * then builds and shows the dialog before storing it and the root view. dismiss() and showError()
 * act only on those stored values, so they do nothing before show().
 */
package com.dalveren.biometricauth.fingerprintmanager.bottomsheet

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.btmsheet.BottomSheetDialog
import com.dalveren.ar.R
import kotlinx.android.synthetic.main.sp_dialog_biometric_auth.view.*
import unnamed.FingerprintCancelClickListener

internal class FingerprintBottomSheet(
    val activity: Activity,
    val title: String,
    val description: String?,
    val prompt: String,
    val fallbackText: String?,
    val successPrompt: String,
    @LayoutRes val layoutRes: Int,
    val onFallback: () -> Unit,
    val onCancel: () -> Unit
) {
    internal class Builder(
        val activity: Activity,
        builder: (Builder) -> Unit
    ) {
        /**
         * Initializers run before the init block, so the configuring function sees these defaults
         * and can replace them.
         */
        var title: String = activity.getString(R.string.sp_biometric_auth_default_title)
        var description: String? = null
        var prompt: String = activity.getString(R.string.sp_biometric_auth_default_prompt)
        var fallbackText: String =
            activity.getString(R.string.sp_biometric_auth_default_fallback_btn_txt)
        var successPrompt: String =
            activity.getString(R.string.sp_biometric_auth_default_success_prompt)
        var onFallback: () -> Unit = {}
        var onCancel: () -> Unit = {}
        /**
         * A val, so configurers cannot change the layout.
         */
        val layoutRes: Int = R.layout.sp_dialog_biometric_auth

        init {
            builder.invoke(this)
        }
    }

    /**
     * Both are set at the end of show() and stay null until then.
     */
    var dialog: BottomSheetDialog? = null
    var rootView: View? = null

    internal fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * For recoverable errors: red prompt text and the shake animation, with the dialog left open.
     */
    internal fun showError(txt: String) {
        rootView?.let {
            it.promptTv.setTextColor(Color.RED)
            it.promptTv.text = txt
            val shake =
                ContextCompat.getDrawable(it.context, R.drawable.sp_biometric_auth_avd_fingerprint_shake_60) as AnimatedVectorDrawable
            it.iconIv.setImageDrawable(shake)
            shake.start()
        }
    }

    /**
     * Null or blank text hides the view with INVISIBLE rather than GONE, so its space in the
     * layout is kept.
     */
    fun TextView.setTextOrHide(txt: String?) {
        if (txt == null || txt.isBlank()) {
            visibility = View.INVISIBLE
            text = null
        } else {
            visibility = View.VISIBLE
            text = txt
        }
    }

    internal fun show() {
        val view = activity.layoutInflater.inflate(layoutRes, null)
        view.titleTv.text = title
        view.descriptionTv.setTextOrHide(description)
        view.promptTv.text = prompt
        view.fallbackBtnTv.setTextOrHide(fallbackText)
        // The fallback and close buttons use the same listener type, told apart by 0 and 1.
        view.fallbackBtnTv.setOnClickListener(FingerprintCancelClickListener(0, this))
        view.cancelIb.setOnClickListener(FingerprintCancelClickListener(1, this))
        val dialog = BottomSheetDialog.Builder(
            activity,
            R.style.BottomSheet_Dialog
        ).apply {
            // The theme comes from the bottomSheetStyle2 attribute and falls back to
            // BottomSheet_Dialog if that is unset. The finally block recycles the TypedArray even
            // if the lookup throws.
            val styledAttributes =
                activity.theme.obtainStyledAttributes(intArrayOf(R.attr.bottomSheetStyle2))
            try {
                theme = styledAttributes.getResourceId(0, R.style.BottomSheet_Dialog)
            } finally {
                styledAttributes.recycle()
            }
            hasCornerBackground = true
            customView = view
            // Touching outside does not close the sheet; any other cancellation reaches the cancel
            // listener set below.
            canceledOnTouchOutside = false
            scrollingView = view
            showListener = FingerprintBottomSheetShowListener(this@FingerprintBottomSheet)
        }.build()
        dialog.setOnCancelListener(FingerprintCancelListener(this))
        dialog.show()
        // Stored only after the dialog is shown, so dismiss() and showError() find non-null values
        // from here on.
        this.dialog = dialog
        this.rootView = view
    }
}
