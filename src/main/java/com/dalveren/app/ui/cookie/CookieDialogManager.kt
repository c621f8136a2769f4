/*
 * Decides when to open a cookie settings bottom sheet that the user cannot cancel, and applies
 * cookie preference results to ActivityUiManager. cookieSettingsFetched has three states. When it
 * is null, scheduleCheck waits 10 s, then 2 s more, and shows the dialog only if the value is true
 * by then. When it is true, the dialog shows after 2 s, and when it is false nothing is scheduled.
 * All timers run on a main-thread handler, and dialogRef is weak, so isDialogShowing reads false
 * once the dialog is gone.
 */
package com.dalveren.app.ui.cookie

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.cookie.GetCookiesInteractor
import com.dalveren.app.manager.ActivityUiManager
import com.dalveren.app.react.ReactActivity2
import com.dalveren.ar.R
import com.dalveren.cookiesmanager.remote.response.CookiePreferenceItem
import java.lang.ref.WeakReference

object CookieDialogManager {
    val handler = Handler(Looper.getMainLooper())
    var cookieSettingsFetched: Boolean? = null
    var dialogRef: WeakReference<BottomSheetDialog>? = null

    val timeoutRunnable = Runnable {
        // The value is checked when the runnable runs, so a change to false or null during the
        // delay stops the dialog from showing.
        if (cookieSettingsFetched == true) {
            showDialog()
        }
    }

    val retryRunnable = Runnable {
        // If the state is still unknown after the first delay, it gets one more 2 s window through
        // timeoutRunnable.
        if (cookieSettingsFetched == null) {
            handler.postDelayed(timeoutRunnable, 2000L)
        }
    }

    var cookieInteractor: GetCookiesInteractor? = null

    val eventSubscriber = CookieEventSubscriber(this)

    fun isDialogShowing(): Boolean {
        return dialogRef?.get()?.isShowing == true
    }

    fun scheduleCheck() {
        // Both runnables are removed before scheduling, so repeated calls leave only one pending
        // chain of checks.
        handler.removeCallbacks(retryRunnable)
        handler.removeCallbacks(timeoutRunnable)
        when (cookieSettingsFetched) {
            null -> {
                handler.postDelayed(retryRunnable, 10_000L)
            }
            true -> {
                handler.postDelayed(timeoutRunnable, 2000L)
            }
            else -> {
                // do nothing
            }
        }
    }

    // opens cookie setting bottomsheet dialog
    @Synchronized
    fun showDialog() {
        // Nothing happens while the previous dialog is still showing. @Synchronized makes callers
        // take turns on this object.
        if (!isDialogShowing()) {
            val app: ShopeeApplication = ShopeeApplication.get()
            val activity = app.component.baseUiModule().resumedActivity

            // Only a ReactActivity2 can block the dialog. The dialog is skipped when that
            // activity's moduleName is contained in the fixed route string, and any other activity
            // gives false.
            val isReactCookieSettingShowing = (activity as? ReactActivity2)?.let {
                "/rn/@shopee-rn/gdpr-cookie-setting/COOKIE_SETTING".contains(it.moduleName)
            } ?: false

            if (!isReactCookieSettingShowing) {
                val cookieBottomSheetView = CookieBottomSheetView(activity)
                val dialog = BottomSheetDialog(activity, R.style.StyleDialog)
                // This is called directly because the view is built in code, and onFinishInflate
                // runs on its own only after XML inflation.
                cookieBottomSheetView.onFinishInflate()
                // Once shown, the sheet is expanded and cannot be swiped away. With cancelable and
                // outside touch both turned off, neither back nor an outside tap closes it.
                dialog.setOnShowListener {
                    val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
                    bottomSheet?.let {
                        val behavior = BottomSheetBehavior.from(it)
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        behavior.isHideable = false
                    }
                }
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.setContentView(cookieBottomSheetView)
                dialog.show()
                // The view receives the dialog only after show().
                cookieBottomSheetView.setBottomSheet(dialog)
                dialogRef = WeakReference(dialog)
            }
        }
    }

    @JvmStatic
    fun applyCookiePreferences(context: Context, preferences: List<CookiePreferenceItem>?) {
        var isTrackingEnabled: Boolean? = null
        // A null or empty list changes nothing, and categories other than 1, 3 and 4 are ignored.
        preferences?.forEach {
            when (it.category) {
                1 -> {
                    val isFunctional = (it.status == 1)
                    ActivityUiManager.setCookieConsent(
                        context,
                        isFunctional,
                    )
                }
                3 -> {
                    ActivityUiManager.setTrackingEnabled(context, it.status == 1)
                }
                4 -> {
                    isTrackingEnabled = (it.status == 1)
                }
            }
        }

        // Category 4 is applied after the loop, so it overrides both settings whatever the order.
        // For example, [category 1 status 1, category 4 status 0] sets consent to true, then sets
        // tracking and consent to false.
        isTrackingEnabled?.let { isEnabled ->
            ActivityUiManager.setTrackingEnabled(context, isEnabled)
            ActivityUiManager.setCookieConsent(context, isEnabled)
        }
    }
}
