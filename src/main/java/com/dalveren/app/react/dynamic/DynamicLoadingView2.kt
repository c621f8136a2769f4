/*
 * A full-screen loading view for a React page: it shows a progress bar with a percentage label,
 * adjusts its action bar for the status bar, and asks for confirmation before cancelling. The view
 * fields are lateinit and must be assigned before any method that touches them is called.
 * Confirming the cancel dialog notifies the optional cancel listener and then closes the hosting
 * activity.
 */
package com.dalveren.app.react.dynamic

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dalveren.ar.R
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.react.ReactLoader
import com.dalveren.app.ui.dialog.DialogCallback
import com.dalveren.app.util.theme.StatusBarColorUtil
import com.dalveren.app.util.theme.ThemeManager

/**
 * Lint is silenced because the only constructor also needs a cancel listener, so the view cannot
 * be inflated from XML with just a Context and attributes.
 */
@SuppressLint("ViewConstructor")
class DynamicLoadingView2 @JvmOverloads constructor(
    context: Context,
    private val listener: ReactLoader.CancelListener?,
    private val dismissOnBack: Boolean = false,
) : LinearLayout(context) {
    /**
     * Reading any of these lateinit views before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvProgress: TextView

    lateinit var progressBar: ProgressBar

    lateinit var progressLayout: ViewGroup

    lateinit var actionBarContainer: ViewGroup

    lateinit var backButton: ImageButton

    lateinit var cancelButton: Button

    fun applyTopInset(applyInset: Boolean) {
        if (applyInset) {
            if (context is Activity) {
                // The status bar style is applied only when the view was built with an Activity
                // context.
                StatusBarColorUtil.applyStatusBarStyle(context as Activity)
            }
            // The status bar height is added to the current top padding rather than replacing it.
            // With a top padding of 8 and a status bar of 24, one call gives 32 and a second call
            // gives 56.
            actionBarContainer.setPadding(
                actionBarContainer.paddingLeft,
                actionBarContainer.paddingTop + ThemeManager.getInstance().getStatusBarHeight(context),
                actionBarContainer.paddingRight,
                actionBarContainer.paddingBottom
            )
        } else {
            actionBarContainer.setPadding(
                actionBarContainer.paddingLeft,
                0,
                actionBarContainer.paddingRight,
                actionBarContainer.paddingBottom
            )
        }
    }

    fun updateProgress(percentage: Int) {
        progressBar.progress = percentage
        // For example, 45 is shown as "45%".
        tvProgress.text = String.format("%s%%", percentage)
    }

    fun showCancelConfirmation() {
        AppUtils.showConfirmationDialog(
            context, R.string.sp_label_confirmation, R.string.sp_rn_cancel_process_message,
            R.string.sp_label_resume, R.string.sp_label_confirm,
            object : DialogCallback {
                // The listener is told about the cancel before the activity is finished. With a
                // non-Activity context, only the listener is called.
                override fun onAction() {
                    listener?.onCancel()
                    val activity = context
                    if (activity is Activity) {
                        activity.finish()
                    }
                }

                override fun onConfirm() {}
            }
        )
    }
}
