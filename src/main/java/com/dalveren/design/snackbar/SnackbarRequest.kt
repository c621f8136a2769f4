/*
 * Builds and shows a styled Material Snackbar from settable options, holding the anchor view only
 * weakly so a pending request does not keep it alive. show first resolves the anchor, make creates
 * and colors the Snackbar, attaches the shown callback and click listener and appends the suffix,
 * and setAction then adds either an icon or an action button. Nothing is shown when the anchor has
 * been collected or the message is null.
 */
package com.dalveren.design.snackbar

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.dalveren.ar.R
import java.lang.ref.WeakReference

class SnackbarRequest(
    val message: String?,
    anchorView: View
) {

  var messageSuffix: String? = null
  /**
   * Passed straight to Snackbar.make as its duration, so it is read as milliseconds.
   */
  var durationMillis: Int = 5000
  var actionText: String? = null
  var listener: SnackbarListener? = null
  var primaryAction: SnackbarAction? = null
  var secondaryAction: SnackbarAction? = null
  var dismissable: Boolean = false
  var iconResId: Int? = null

  private var anchorViewRef = WeakReference(anchorView)

  fun show() {
    // Returns silently if the anchor was garbage collected; the second get below can still yield
    // null, in which case nothing is shown.
    val context = anchorViewRef.get()?.context ?: return
    anchorViewRef.get()?.let { anchorView ->
      make(anchorView)
    }?.let { snackbar ->
      setAction(context, snackbar)
      snackbar.show()
    }
  }

  /**
   * Returns null when message is null, which makes show skip both setAction and display.
   */
  private fun make(anchorView: View): Snackbar? = message?.let { msg ->
    val context = anchorView.context
    Snackbar.make(anchorView, msg, durationMillis).apply {
      val primaryColor = ContextCompat.getColor(context, R.color.snackbarTextColor)
      val primaryView = ((view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView
      primaryView.setTextColor(primaryColor)

      val accentColor = ContextCompat.getColor(context, R.color.snackbarActionColor)
      val secondaryView = ((view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView
      secondaryView.setTextColor(accentColor)

      val feedbackCallback = SnackbarShownCallback(this, this@SnackbarRequest, context)
      // Clears any anchor view so the Snackbar takes its default placement.
      setAnchorView(null)
      addCallback(feedbackCallback)
      view.setOnClickListener(SnackbarClickListener(this, this@SnackbarRequest, context))
      val overlayColor = ContextCompat.getColor(context, R.color.snackbarTranslucentColor)
      view.setBackgroundColor(overlayColor)
      val overlay = messageSuffix
      if (!overlay.isNullOrBlank() && !msg.isNullOrBlank()) {
        val message = SpannableString("$msg $overlay")
        val overlayTextColor = ContextCompat.getColor(context, R.color.snackbarLinkColor)
        // The span starts at msg.length, so it also covers the joining space: for msg "Saved" and
        // suffix "Undo" the text is "Saved Undo" and indices 5 to 10 are colored.
        message.setSpan(ForegroundColorSpan(overlayTextColor), msg.length, message.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val primaryView = ((view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView
        primaryView.text = message
      }
    }
  }

  private fun setAction(context: Context, snackbar: Snackbar) {
    val dismissable = dismissable
    val iconRes = iconResId
    // isIconSet is true only when iconResId is non-null; the image is added to the content layout
    // beside the message only when the snackbar_text view is found.
    val isIconSet = iconRes?.let { resId ->
      ImageView(context).apply {
        setImageResource(resId)
        setOnClickListener(IconClickListener(this@SnackbarRequest, snackbar, dismissable))
      }.also { imageView ->
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        snackbar.view.findViewById<TextView>(R.id.snackbar_text)?.let {
          (it.parent as? SnackbarContentLayout)?.addView(imageView, layoutParams)
        }
      }
    } != null

    // The action button is only shown when no icon has been set
    if (isIconSet.not()) {
      actionText?.also { text ->
        val actionClickListener = View.OnClickListener { listener?.onActionClicked(snackbar, dismissable) }
        snackbar.setAction(text, actionClickListener)
        val button = snackbar.view.findViewById<TextView>(R.id.snackbar_action).apply {
          setBackgroundResource(R.drawable.bg_snackbar_action)
          isAllCaps = false
          minHeight = 0
          minWidth = 0
          setPadding(24, 12, 24, 12)
          setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
          minimumHeight = 0
          minimumWidth = 0
        }
        // Replacing the listener that Snackbar.setAction installed drops its automatic dismiss
        // after the action, so a non-dismissable Snackbar stays visible when the button is
        // clicked.
        if (dismissable.not()) {
          button.setOnClickListener { listener?.onActionClicked(snackbar, dismissable) }
        }
      }
    }
  }

}
