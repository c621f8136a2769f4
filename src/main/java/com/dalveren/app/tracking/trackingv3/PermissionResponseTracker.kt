/*
 * Records the user's answer to each runtime permission request as a BI action event.
 * onRequestPermissionsResult is the entry point: it reports any Throwable to CrashReporter instead
 * of letting it escape. trackPermissionResponses marks each permission as requested in the
 * permission store, turns its result into a response code and sends one event per permission.
 * Nothing is tracked unless the activity is a BaseActivity3 with a non-null biTracker.
 */
package com.dalveren.app.tracking.trackingv3

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.base.BaseActivity3
import com.dalveren.app.util.CrashReporter
import com.dalveren.autotracker.AutoTracker
import com.dalveren.core.datastore.DataStoreValue

object PermissionResponseTracker {

/**
 * These keys and values label every permission event sent below.
 */
private const val PERMISSION_PAGE_TYPE = "dynamics_page_type"
private const val PERMISSION_SECTION = "permission_popup"
private const val PERMISSION_ACTION = "action_permission_response"
private const val PERMISSION_TYPE = "permission_type"
private const val PERMISSION_RESPONSE = "permission_response"

@JvmStatic
fun onRequestPermissionsResult(
    activity: Activity,
    permissions: Array<String>,
    grantResults: IntArray
) {
    // Catching Throwable keeps any tracking failure out of the permission callback.
    try {
        trackPermissionResponses(activity, permissions, grantResults)
    } catch (e: Throwable) {
        CrashReporter.instance.report(e, null)
    }
}

fun trackPermissionResponses(
    activity: Activity,
    permissions: Array<String>,
    grantResults: IntArray
) {
    (activity as? BaseActivity3)?.let { biHelper ->
        biHelper.biTracker?.let { biTracker ->
            val permissionStore = ShopeeApplication.get().component.permissionStore()
            // grantResults is read at the same index, so it needs at least as many entries as
            // permissions. The store write happens before the grant check, so denied permissions
            // are marked too. Empty arrays send nothing.
            permissions.forEachIndexed { index, permission ->
                permissionStore.mDataStore.put(
                    permission + "_permissionRequestedOnce_preference",
                    DataStoreValue(true)
                )
                val permissionGranted = grantResults[index] == PackageManager.PERMISSION_GRANTED
                // The rationale is queried for every permission on Q and later. Before Q,
                // ACCESS_BACKGROUND_LOCATION skips the query and gets false, so a denial of it
                // becomes 10.
                val showRational = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                    permission != Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) {
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                } else
                    false

                // 2 = granted, 11 = denied but may be asked again, 10 = denied
                val permissionResponse = when {
                    // Granted is checked first, so a granted permission is 2 even if the rationale
                    // would be true.
                    permissionGranted -> 2
                    showRational -> 11
                    else -> 10
                }

                // The same object goes both into the builder's data and into targetData.
                val commons = JsonObject().apply {
                    addProperty(PERMISSION_TYPE, permission)
                    // Ties the event to the auto-tracked page view of this activity.
                    addProperty(
                        "auto_page_view_id",
                        AutoTracker.getAutoPageViewId(activity)
                    )
                    // Stored as a string, for example "11" rather than the number 11.
                    addProperty(PERMISSION_RESPONSE, permissionResponse.toString())
                }

                // Sent once per permission, so a request for two permissions produces two events.
                biTracker.trackAction(
                    PERMISSION_ACTION,
                    Info.InfoBuilder.builder()
                        .withPageSection(PERMISSION_SECTION)
                        .withPageType(PERMISSION_PAGE_TYPE)
                        .withOperation(PERMISSION_ACTION)
                        .withData(commons),
                    commons
                )
            }
        }
    }
}
}
