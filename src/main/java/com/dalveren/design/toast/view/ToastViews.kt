package com.dalveren.design.toast.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import com.dalveren.design.toast.ToastCallback
import com.dalveren.design.toast.ToastRequest

/**
 * One shown toast: createView shows it in the activity and returns its view (null when it cannot
 * be shown), dismiss takes it away.
 */
internal interface ToastView {
    val request: ToastRequest

    fun createView(activity: Activity): View?

    fun dismiss()
}

/**
 * Shows the toast in a small window at the bottom of the screen that takes no touches.
 */
internal class ToastDialogView(
    override val request: ToastRequest,
    private val callback: ToastCallback
) : ToastView {
    private var dialog: Dialog? = null
    private var dismissedByManager = false

    override fun createView(activity: Activity): View? {
        if (activity.isFinishing) {
            return null
        }
        val view = request.inflatePredicate(activity, request.msg, request.iconResId)
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL)
        }
        dialog.setOnDismissListener {
            if (!dismissedByManager) {
                callback.onDismissed(request)
            }
        }
        dialog.show()
        this.dialog = dialog
        return view
    }

    override fun dismiss() {
        dismissedByManager = true
        dialog?.dismiss()
        dialog = null
    }
}

/**
 * Shows the toast at the bottom of the activity's content view.
 */
internal class ToastInlineView(
    override val request: ToastRequest,
    private val callback: ToastCallback
) : ToastView {
    private var view: View? = null

    override fun createView(activity: Activity): View? {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return null
        val view = request.inflatePredicate(activity, request.msg, request.iconResId)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        content.addView(view, params)
        view.setOnClickListener {
            dismiss()
            callback.onDismissed(request)
        }
        this.view = view
        return view
    }

    override fun dismiss() {
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
        view = null
    }
}
