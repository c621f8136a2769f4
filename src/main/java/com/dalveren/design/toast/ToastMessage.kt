package com.dalveren.design.toast

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.annotation.IntRange
import androidx.core.app.NotificationManagerCompat

/**
 * A simple toast representation.
 * The representation uses an anonymous Toast instance. After instantiating ToastMessage, call
 * [show] to show the Toast.
 * If no Activity is currently tracked, or notifications are disabled, the representation adds
 * itself to the toast queue (that will get shown after its preceding Toast message has been
 * shown), or gets expired.
 */
class ToastMessage @JvmOverloads constructor(
    private val message: String?,
    private val iconResId: Int? = null,
    private val inflatePredicate: (Activity, String, Int?) -> View = ToastManager::inflate
) {

  /**
   * Shows the message, honoring the duration, the expiration time and the viewType.
   */
  @JvmOverloads
  fun display(
      @IntRange(from = 0, to = 1) duration: Int = Toast.LENGTH_SHORT,
      expireTimeMillis: Long = (if (duration == Toast.LENGTH_SHORT) 2000L else 4000L) * 10,
      viewType: ToastViewType? = null
  ) {
    if (message != null) {
      val context = ToastManager.activityTracker.currentActivity?.applicationContext
      // A system Toast is used only when an activity is tracked and notifications are enabled.
      // Otherwise the message goes to the in-app queue.
      if (context != null && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
        // Read again here; if the activity is gone by now, nothing is shown or queued.
        ToastManager.activityTracker.currentActivity?.let { activity ->
          Toast(context).apply {
            setView(inflatePredicate(activity, message, iconResId))
            // Any value other than LENGTH_SHORT is treated as long.
            setDuration(if (duration == Toast.LENGTH_SHORT) Toast.LENGTH_SHORT else Toast.LENGTH_LONG)
            setGravity(Gravity.FILL_HORIZONTAL, 0, 0)
            show()
          }
        }
      } else {
        // -1 marks a request that was never shown. Durations are 2000 or 4000 ms, and the default
        // expiry is ten times that: 20000 or 40000 ms.
        ToastManager.requestQueue.add(
            ToastRequest(
                startTimeMillis = -1L,
                durationMillis = if (duration == Toast.LENGTH_SHORT) 2000L else 4000L,
                msg = message,
                iconResId = iconResId,
                inflatePredicate = inflatePredicate,
                expireTimeMillis = expireTimeMillis,
                toastViewType = viewType
            )
        )
        // If a toast is already showing, showNextRequest returns and this request waits in the
        // queue.
        ToastManager.handler.post { ToastManager.showNextRequest() }
      }
    }
  }

  fun show() {
    display()
  }
}
