/*
 * Detects when an activity's screen density no longer matches the density seen when this watcher
 * was built, and asks the user to restart. displayConfig is fixed once, from the application's
 * density. Each time an activity is created, its own density folder is compared with that value.
 * On a mismatch, a dialog that cannot be cancelled is shown, and its OK button restarts the app.
 */
package com.dalveren.app.ui.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ixtefen.reactpush.PixelDensity
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.ar.R
import com.dalveren.materialdialogs.MaterialDialog

class DisplayConfigWatcher : Application.ActivityLifecycleCallbacks {

  val displayConfig: String = PixelDensity.dpiFolder(
      ShopeeApplication.get().resources.displayMetrics.density)

  override fun onActivityPaused(activity: Activity) {}

  override fun onActivityResumed(activity: Activity) {}

  override fun onActivityStarted(activity: Activity) {}

  override fun onActivityDestroyed(activity: Activity) {}

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

  override fun onActivityStopped(activity: Activity) {}

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    val curDisplayConfig = PixelDensity.dpiFolder(
        activity.resources.displayMetrics.density)
    // Only the results of dpiFolder are compared, so two densities that give the same value show
    // no dialog.
    if (curDisplayConfig != displayConfig) {
      MaterialDialog.Builder(activity).apply {
        content(R.string.sp_display_config_changed_restart_app)
        cancelable = false
        positiveText(R.string.sp_label_ok)
        callback = RestartAppDialogCallback()
      }.show()
    }
  }

  class RestartAppDialogCallback : MaterialDialog.ButtonCallback() {
    /**
     * Only onPositive is overridden, so restarting is the only action this callback adds.
     */
    override fun onPositive(dialog: MaterialDialog) {
      ShopeeApplication.restartApp(false, null, null, null)
    }
  }
}
