/*
 * Helpers for Android runtime permissions, for switching a RecyclerView against its empty view,
 * and for turning permission strings into short names. requestPermissionsIfNeeded is the entry
 * point. On Android 6.0 and later it checks for ungranted permissions and may show an explaining
 * dialog first. It then calls requestPermissionsWithPopup, which either shows a rationale dialog
 * leading to the app's settings screen or asks the system and logs one tracking event per
 * permission. bindEmptyViewObserver registers an adapter observer that reruns toggleEmptyView on
 * data changes.
 */
package com.dalveren.app.helper

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.base.BaseActivity3
import com.dalveren.app.ui.base.HeaderFooterAdapter2
import com.dalveren.app.ui.dialog.CancelCallback
import com.dalveren.app.ui.dialog.DialogCallback
import com.dalveren.autotracker.AutoTracker
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.ar.R
import java.util.concurrent.TimeUnit

object PermissionHelper {

    /**
     * onPopupPositive follows opening the settings screen, onPopupNegative follows a cancel or
     * decline, and permissionAction means the permissions can be used now; the outcome of a system
     * request is not reported here.
     */
    interface PermissionCallback {
        fun onPopupPositive()

        fun onPopupNegative()

        fun permissionAction()
    }

    /**
     * Does nothing when either the empty view or the adapter is null; otherwise exactly one of the
     * empty view and the list is visible.
     */
    fun toggleEmptyView(recyclerView: RecyclerView, emptyView: View?, adapter: HeaderFooterAdapter2?) {
        if (emptyView != null && adapter != null) {
            emptyView.visibility = if (adapter.isEmpty) View.VISIBLE else View.GONE
            recyclerView.visibility = if (adapter.isEmpty) View.GONE else View.VISIBLE
        }
    }

    fun requestPermissionsWithPopup(activity: Activity, permissions: Array<String>, requestCode: Int, popupTitle: String?, popupMessage: String?, callback: PermissionCallback) {
        // Ends true only when the array is non-empty and every permission other than background
        // location is granted; background location is passed over without a check.
        var statePass = false
        for (permission in permissions) {
            if (permission != Manifest.permission.ACCESS_BACKGROUND_LOCATION && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                statePass = false
                break
            }
            statePass = true
        }
        if (!statePass) {
            // Only the first permission's rationale flag is checked, and the rationale dialog also
            // needs a non-empty message, so passing an empty string skips it.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0]) && !TextUtils.isEmpty(popupMessage)) {
                AppUtils.createTextDialogWithCallbacks(activity, popupTitle, popupMessage, AppKitTools.getString(R.string.sp_label_cancel), AppKitTools.getString(R.string.sp_settings), object : DialogCallback {
                    override fun onConfirm() {
                        callback.onPopupNegative()
                    }

                    // Opens this app's system details screen, where the user can grant
                    // permissions, and reports a positive choice right after starting it.
                    override fun onAction() {
                        val appSettings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()))
                        activity.startActivity(appSettings)
                        callback.onPopupPositive()
                    }
                }, CancelCallback { callback.onPopupNegative() })
            } else {
                // The system's answer arrives in the activity's onRequestPermissionsResult, not in
                // callback; the tracking below runs right after the request is sent.
                ActivityCompat.requestPermissions(activity, permissions, requestCode)
                // The set drops repeated names so each permission is logged once.
                val permissionList = HashSet(permissions.asList())
                var biTracker: BiTracker? = null
                // Only activities of this base type provide a tracker; for any other activity, or
                // a null tracker, no event is logged.
                if (activity is BaseActivity3) {
                    biTracker = (activity as BaseActivity3).biTracker
                }
                biTracker?.let { tracker ->
                    for (permissionType in permissionList) {
                        val eventData = JsonObject().apply {
                            addProperty("permission_type", permissionType)
                            addProperty("auto_page_view_id", AutoTracker.getAutoPageViewId(activity))
                        }

                        tracker.trackAction("action_permission_request",
                                Info.InfoBuilder.builder()
                                        .withPageSection("permission_popup")
                                        .withPageType("dynamics_page_type")
                                        .withOperation("action_permission_request")
                                        .withData(eventData), eventData)
                    }
                }
            }
        } else {
            // All required permissions are already granted, so the caller may proceed at once.
            callback.permissionAction()
        }
    }

    /**
     * The views are not updated at registration; the first toggle comes with the adapter's first
     * change notification, and item moves do not trigger one.
     */
    fun bindEmptyViewObserver(recyclerView: RecyclerView, emptyView: View?, adapter: HeaderFooterAdapter2) {
        val emptyViewObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                toggleEmptyView(recyclerView, emptyView, adapter)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                toggleEmptyView(recyclerView, emptyView, adapter)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                toggleEmptyView(recyclerView, emptyView, adapter)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                toggleEmptyView(recyclerView, emptyView, adapter)
            }
        }
        adapter.registerAdapterDataObserver(emptyViewObserver)
    }

    fun requestPermissionsIfNeeded(activity: Activity, permissions: Array<String>,
                                   requestCode: Int, dialogTitleId: Int, dialogMessageId: Int,
                                   popupTitleId: Int, popupMessageId: Int, callback: PermissionCallback) {
        // Before Android 6.0 permissions are granted at install, so the action runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasMissingPermission(activity, permissions)) {
                if (hasMissingPermission(activity, permissions)) {
                    // The explaining dialog needs at least one positive resource ID and the
                    // settings store's permission popup flag; declining it reports a negative
                    // choice without asking the system.
                    if ((dialogTitleId > 0 || dialogMessageId > 0)
                            && ShopeeApplication.get().appSession.settingConfigStore().permissionPopupEnabled()) {
                        AppUtils.createDialogFromResIdsFull(activity, dialogTitleId, dialogMessageId, R.string.sp_dont_allow_permission, R.string.sp_allow_permission, object : MaterialDialog.MaterialDialogCallback() {
                            override fun onPositive(dialog: MaterialDialog) {
                                requestPermissionsWithPopup(activity, permissions, requestCode,
                                        AppKitTools.getString(popupTitleId), AppKitTools.getString(popupMessageId), callback)
                            }

                            override fun onNegative(dialog: MaterialDialog) {
                                callback.onPopupNegative()
                            }
                        }, false)
                    } else {
                        // An ID of zero or less becomes an empty string, which skips the rationale
                        // dialog in requestPermissionsWithPopup and goes straight to the system
                        // request.
                        requestPermissionsWithPopup(activity, permissions, requestCode,
                                if (popupTitleId > 0) AppKitTools.getString(popupTitleId) else "",
                                if (popupMessageId > 0) AppKitTools.getString(popupMessageId) else "", callback)
                    }
                }
            } else {
                callback.permissionAction()
            }
        } else {
            callback.permissionAction()
        }
    }

    fun hasMissingPermission(activity: Activity, permissions: Array<String>): Boolean {
        // An empty array counts as missing; background location is never checked here.
        if (permissions.isEmpty()) {
            return true
        }
        // E.g. CAMERA granted and RECORD_AUDIO denied gives true.
        return permissions.any {
            it != Manifest.permission.ACCESS_BACKGROUND_LOCATION &&
                    ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Index-aligned with agoPluralIds, longest unit first; a year counts as 365 days and a month
     * as 30 days.
     */
    val unitMillis = listOf(TimeUnit.DAYS.toMillis(365), TimeUnit.DAYS.toMillis(30), TimeUnit.DAYS.toMillis(1), TimeUnit.HOURS.toMillis(1),
            TimeUnit.MINUTES.toMillis(1), TimeUnit.SECONDS.toMillis(1))
    val agoPluralIds = listOf(R.plurals.sp_n_year_ago_plurals,
            R.plurals.sp_n_month_ago_plurals,
            R.plurals.sp_n_day_ago_plurals,
            R.plurals.sp_n_hour_ago_plurals,
            R.plurals.sp_n_minute_ago_plurals,
            R.plurals.sp_n_second_ago_plurals)

    /**
     * Joins short names with a bare comma, e.g. ["a/CAMERA", "b/RECORD_AUDIO"] gives
     * "CAMERA,RECORD_AUDIO"; a one-element list yields just that name.
     */
    fun joinPermissionNames(permissions: List<String>): String {
        if (permissions.isEmpty()) {
            return ""
        }
        return StringBuilder().apply {
            (0 until permissions.size - 1).forEach { index ->
                append(lastPathSegment(permissions[index]))
                append(",")
            }
            append(lastPathSegment(permissions[permissions.size - 1]))
        }.toString()
    }

    fun lastPathSegment(permission: String): String {
        // Splits on "/" only, so a dotted name such as android.permission.CAMERA, having no slash,
        // comes back whole.
        val splits = "/".toPattern().split(permission)
        if (splits.size == 1) {
            return permission
        }
        // Pattern.split drops trailing empty strings, so "a/b/" returns "b".
        return splits[splits.size - 1]
    }
}
