/*
 * Runs a single queue of toast requests shown one at a time on the main thread over whichever
 * activity the tracker reports as current. init must run first so the tracker receives lifecycle
 * callbacks. showNextRequest takes the queue head, drops it if stale, or builds a dialog or inline
 * view and schedules its dismissal; the head stays queued while shown, and dismissIfCurrent
 * removes it, resets state and posts the next check.
 */
package com.dalveren.design.toast

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.dalveren.ar.R
import com.dalveren.design.toast.view.ToastDialogView
import com.dalveren.design.toast.view.ToastInlineView
import com.dalveren.design.toast.view.ToastView
import java.util.LinkedList
import java.util.Queue

internal object ToastManager {

  @JvmOverloads
  fun init(application: Application, toastViewType: ToastViewType = ToastViewType.DIALOG) {
    application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    viewType = toastViewType
  }

  internal var viewType: ToastViewType = ToastViewType.DIALOG
  internal val activityTracker: ActivityTracker = ActivityTracker()
  internal val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
  internal val requestQueue: Queue<ToastRequest> by lazy { LinkedList<ToastRequest>() }
  internal var state: ToastState = ToastState.NOT_SHOWING
  internal var currentView: ToastView? = null

  private val lifecycleCallbacks: Application.ActivityLifecycleCallbacks by lazy {
    activityTracker
  }

  fun clearQueue() = requestQueue.clear()

  internal fun inflate(
    activity: Activity,
    msg: String,
    @DrawableRes iconRes: Int?
  ): View {
    return activity.layoutInflater.inflate(R.layout.sp_design_common_toast, null).apply {
      findViewById<ImageView>(R.id.iconIv).apply {
        setVisibility(if (iconRes == null) View.GONE else View.VISIBLE)
        if (iconRes != null) {
          setImageResource(iconRes)
        }
      }
      findViewById<TextView>(R.id.msgTv).text = msg
    }
  }

  internal fun showNextRequest() {
    // While a toast is SHOWING, new posts do nothing; only dismissIfCurrent resets state.
    if (state == ToastState.SHOWING) return

    if (requestQueue.isNotEmpty()) {
      currentView?.dismiss()
      currentView = null

      val toastRequest = requestQueue.peek()
      var isShown = false
      val currentTime = System.currentTimeMillis()
      // Example: started at 1000 with duration 2000 gives 2000, so at 2500 the request is skipped;
      // a start of -1 marks a request never shown, which bypasses this check, but expiry from
      // creation time still applies.
      val maxShowTime = toastRequest.startTimeMillis + toastRequest.durationMillis / 2
      // Do not display the Toast message if its half duration has passed, or if it has expired.
      if (toastRequest.startTimeMillis != -1L && currentTime > maxShowTime ||
          System.currentTimeMillis() > toastRequest.creationTimeMillis + toastRequest.expireTimeMillis
      ) {
        requestQueue.remove()
        // Posting instead of recursing lets the next check run after this call returns.
        handler.post { showNextRequest() }
      } else {
        val toastView: ToastView =
            when (toastRequest.toastViewType ?: viewType) {
              ToastViewType.DIALOG -> ToastDialogView(toastRequest, DialogToastCallback(this))
              ToastViewType.INLINE -> ToastInlineView(toastRequest, InlineToastCallback(this))
            }
        val viewContext = activityTracker.currentActivity
        val view = viewContext?.let { toastView.createView(it) }
        // With no current activity no view is made, so the request stays at the head and state
        // stays NOT_SHOWING.
        if (view != null) {
          // Dismiss the toast once its duration has passed
          toastView.apply {
            request.startTimeMillis = System.currentTimeMillis()
            val dismissRunnable = DismissRunnable(request.startTimeMillis)
            view.postDelayed(dismissRunnable, request.durationMillis)
          }
          isShown = true
        }
        if (isShown) {
          currentView = toastView
          state = ToastState.SHOWING
        }
      }
    }
  }

  /**
   * startTimeMillis serves as the identity of the shown request: a dismiss runnable from an
   * earlier showing carries an older time and leaves the queue untouched.
   */
  internal fun dismissIfCurrent(startTimeMillis: Long) {
    if (requestQueue.isNotEmpty() &&
        requestQueue.peek().startTimeMillis == startTimeMillis
    ) {
      state = ToastState.NOT_SHOWING
      currentView = null
      requestQueue.remove()
      handler.post { showNextRequest() }
    }
  }
}
