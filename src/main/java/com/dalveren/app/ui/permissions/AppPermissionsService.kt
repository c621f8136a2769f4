/*
 * Turns caller-facing permission names such as "camera" into Android permissions, checks them,
 * asks the system for the missing ones and reports per-permission states to a callback. A request
 * from an activity may first show a background-location disclosure dialog. It then reaches
 * requestPermissionsInternal, which works out which Android permissions to ask for (background
 * location depends on the API level) and launches the system request with code 1231. The answer,
 * real or synthesized when nothing needs asking, goes to onRequestPermissionsResult. That method
 * either shows an explanation dialog or calls requestWithPopup, which recomputes each state and
 * calls the listener. The listener, permissionList and explanation fields are overwritten by each
 * new request, so the result path always uses the most recent request's values.
 */
package com.dalveren.app.ui.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.gson.JsonObject
import com.dalveren.addon.permissions.PermissionItem
import com.dalveren.addon.permissions.PermissionsService
import com.dalveren.addon.permissions.impl.PermissionServiceImpl
import com.dalveren.addon.permissions.proto.PermissionRequest3
import com.dalveren.addon.permissions.proto.PopupTapAction
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.data.store.PermissionStore
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.tracking.trackingv3.PermissionResponseTracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.base.BaseActivity3
import com.dalveren.app.util.CrashReporter
import com.dalveren.ar.R
import com.dalveren.autotracker.AutoTracker

class AppPermissionsService(private val mLoginStore: DataStore, private val mPermissionStore: PermissionStore, private val mSpecialPermissionHandler: PermissionServiceImpl) : PermissionsService {

    /**
     * Callback of the most recent request; onRequestPermissionsResult returns at once while this
     * is null.
     */
    var listener: PermissionsService.PermissionResultCallback? = null
    /**
     * When true, the next init call clears it and replays permissionList with
     * PopupTapAction.SETTINGS.
     */
    var pendingRequest = false
    /**
     * Caller-facing names of the latest request; the result path reuses these rather than the
     * Android names the system hands back.
     */
    var permissionList: List<String>? = null
    /**
     * Popup text of the last requestPermissionsFromActivity call; when non-empty, any denial shows
     * an explanation dialog instead of reporting straight away.
     */
    var explanation: String? = null

    /**
     * Reports current states without asking the system: a boolean array and a code list, both in
     * request order. For example, ["camera", "nfc"] with camera denied, asked once before and no
     * rationale to show yields [false, false] and [2, 3], because "nfc" has no entry in
     * permissionMap. A null list reports nulls for both.
     */
    fun requestWithPopup(context: Context, permissions: List<String>?, popupTapAction: PopupTapAction, listener: PermissionsService.PermissionResultCallback?) {
        this.listener = listener
        this.permissionList = permissions
        if (permissions != null) {
            val states = checkGrantedStates(context, permissions, listener)
            // Rationale checks need an Activity; other contexts fall back to the resumed activity,
            // and with none available isBlocked defaults to true.
            val activity = if (context is Activity) context else ShopeeApplication.get().component.baseUiModule().resumedActivity
            // 1 = granted, 0 = denied, 2 = permanently denied, 3 = unsupported
            listener?.onResult(states.asList(), states.mapIndexed { index, granted ->
                if (!granted) {
                    permissionMap[permissions[index]]?.let { permissionImpl ->
                        val isBlocked = activity?.let { activity ->
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && permissionImpl == Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                // Below API 29, ACCESS_BACKGROUND_LOCATION is not a runtime
                                // permission the system can prompt for, so it counts as blocked.
                                true
                            else
                                !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionImpl)
                        } ?: true
                        when {
                            // Permanently denied needs both a prior request recorded in the
                            // permission store and no rationale to show; a permission never asked
                            // for reports 0 even though its rationale flag is also false.
                            mPermissionStore.hasRequestedPermissionOnce(permissionImpl) && isBlocked -> 2
                            else -> 0
                        }
                    } ?: 3
                } else {
                    1
                }
            }, popupTapAction)
        } else {
            listener?.onResult(null, null, popupTapAction)
        }
    }

    /**
     * Clearing the flag before replaying keeps a second init from running the same request again.
     */
    override fun init(context: Context) {
        if (pendingRequest) {
            pendingRequest = false
            requestWithPopup(context, permissionList, PopupTapAction.SETTINGS, listener)
        }
    }

    /**
     * One flag per entry, in order; names missing from permissionMap stay false. It also
     * overwrites listener and permissionList, the same values its callers store.
     */
    private fun checkGrantedStates(context: Context, permissions: List<String>,
                                   listener: PermissionsService.PermissionResultCallback?): BooleanArray {
        this.listener = listener
        this.permissionList = permissions
        val granted = BooleanArray(permissions.size)
        permissions.forEachIndexed { index, type ->
            val permissionImpl = permissionMap[type]
            granted[index] = false
            permissionImpl?.let {
                // Below API 23 contacts come from the login store's own flag rather than a runtime
                // permission check.
                granted[index] = when (type) {
                    "contact" -> if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) mLoginStore.isContactPermissionGranted() else
                        ContextCompat.checkSelfPermission(
                                context,
                                permissionImpl) == PackageManager.PERMISSION_GRANTED
                    "location", "foreground_location", "foreground_coarse_location" -> {
                        // All three location names go through the same PermissionUtils call, so
                        // fine and coarse report the same result whichever one was asked for.
                        val isAllowed = PermissionUtils.hasLocationPermission(context)
                        isAllowed
                    }
                    "background_location" -> {
                        val isAllowed = PermissionUtils.hasBackgroundLocationPermission(context)
                        isAllowed
                    }
                    else -> ContextCompat.checkSelfPermission(context, permissionImpl) == PackageManager.PERMISSION_GRANTED
                }
            }
        }
        return granted
    }

    /**
     * Null or empty lists do nothing, and the listener is not called. The names are collected as
     * Android permissions in a set, so "location" and "foreground_location", which both add
     * ACCESS_FINE_LOCATION, are requested only once.
     */
    fun requestPermissionsInternal(activity: Activity, permissions: List<String>?,
                                   listener: PermissionsService.PermissionResultCallback) {
        this.listener = listener
        this.permissionList = permissions
        if (permissions != null && permissions.isNotEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val granted = checkGrantedStates(activity, permissions, listener)
                if (granted.all { it }) {
                    // When everything is already granted, a synthetic result goes through
                    // onRequestPermissionsResult, so tracking and reporting share one path.
                    onRequestPermissionsResult(
                        activity,
                        1231,
                        permissions.toTypedArray(),
                        granted.toGrantResults()
                    )
                } else {
                    val set = HashSet<String>()
                    permissions.forEach { type ->
                        val permissionImpl = permissionMap[type] ?: return@forEach
                        if (type == "background_location") {
                            when {
                                // Below API 29 there is no background permission to ask for, so
                                // the foreground pair is requested instead.
                                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                                    set.addForegroundLocations()
                                    return@forEach
                                }
                                // On API 29 background and foreground can be asked together; with
                                // no location held, the set becomes BACKGROUND, FINE and COARSE.
                                Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> {
                                    permissionMap["background_location"]?.run { set.add(this) }

                                    if (PermissionUtils.hasLocationPermission(activity).not()) {
                                        set.addForegroundLocations()
                                    }
                                }
                                // ["background_location", "camera"] adds nothing here, so only
                                // CAMERA is requested. ["background_location"] alone asks for
                                // background when foreground is held, and otherwise for the
                                // foreground pair first.
                                Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> {
                                    // Background location can only be requested on its own here
                                    val onlyBgInPermissions = permissions.all { it == "background_location" }
                                    when {
                                        onlyBgInPermissions && PermissionUtils.hasLocationPermission(activity) ->
                                            permissionMap["background_location"]?.run { set.add(this) }
                                        onlyBgInPermissions -> set.addForegroundLocations()
                                        else -> Unit
                                    }
                                }
                            }
                            return@forEach
                        }

                        if (type == "foreground_location" || type == "location") {
                            set.addForegroundLocations()
                        } else {
                            permissionMap[type]?.let {
                                set.add(it)
                            }
                        }
                    }

                    // An empty set means every name was skipped or filtered out; the listener then
                    // gets nulls with NONE instead of a state report.
                    val requestPermissions = set.isNotEmpty()
                    if (requestPermissions) {
                        // A launch failure is reported to crash and APM reporting and not
                        // rethrown, so the tracking below still runs.
                        try {
                            ActivityCompat.requestPermissions(activity, set.toTypedArray(),
                                1231)
                        } catch (e: Exception) {
                            CrashReporter.instance.report(e, e.message)
                            ApmManager.getNonFatalManager().reportException(e)
                        }
                        (activity as? BaseActivity3)?.trackerV3?.let { v3Tracker ->
                            for (permission in set) {
                                // One tracking event per Android permission in the set, sent only
                                // when the activity is a BaseActivity3 with a tracker.
                                val data = JsonObject().apply {
                                    addProperty("permission_type", permission)
                                    addProperty("auto_page_view_id", AutoTracker.getAutoPageViewId(activity))
                                }
                                v3Tracker.trackAction(
                                    "action_permission_request",
                                    Info.InfoBuilder.builder()
                                        .withPageSection("permission_popup")
                                        .withPageType("dynamics_page_type")
                                        .withOperation("action_permission_request")
                                        .withData(data),
                                    data
                                )
                            }
                        }
                    } else {
                        listener.onResult(null, null, PopupTapAction.NONE)
                    }
                }
            } else {
                // Below API 23 permissions are granted at install, so current states go straight
                // through the result path with no system request.
                val granted = checkGrantedStates(activity,
                    permissions, this.listener)
                onRequestPermissionsResult(
                    activity,
                    1231,
                    permissions.toTypedArray(),
                    granted.toGrantResults()
                )
            }
        }
    }

    /**
     * [true, false] becomes [PERMISSION_GRANTED, PERMISSION_DENIED], the form the system passes to
     * onRequestPermissionsResult.
     */
    private fun BooleanArray.toGrantResults() = IntArray(this.size) { i -> if (this[i]) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }

    /**
     * Handles both the system callback and the synthetic calls above; request codes other than
     * 1231 are only tracked.
     */
    override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (listener == null) return
        PermissionResponseTracker.onRequestPermissionsResult(activity, permissions, grantResults)
        when (requestCode) {
            1231 -> {
                // A single denial is enough to trigger the explanation dialog.
                val denied = grantResults.any { it != PackageManager.PERMISSION_GRANTED }
                if (!explanation.isNullOrEmpty() && denied) {
                    val message = explanation ?: activity.resources.getString(R.string.label_permissions_default_explanation)
                    // Below API 23 the positive button reads OK rather than Settings; both dialog
                    // listeners receive this service and the activity so they can carry the flow
                    // on.
                    AppUtils.createDialogWithListener(activity, "", message, R.string.sp_label_cancel,
                            if (Build.VERSION.SDK_INT < 23) R.string.sp_label_ok else R.string.sp_settings,
                            ExplanationDialogListener(this, activity)).apply {
                                setOnDismissListener(DialogDismissListener(this@AppPermissionsService, activity))
                            }.show()
                } else {
                    // States are recomputed from the stored caller-facing names rather than taken
                    // from grantResults, so the listener gets the 0–3 codes.
                    requestWithPopup(activity, permissionList, PopupTapAction.NONE, listener)
                }

            }
            else -> {
            }
        }
    }

    /**
     * Context-only path: reports current states and never asks the system.
     */
    override fun requestPermissions(context: Context, request: PermissionRequest3,
                                    listener: PermissionsService.PermissionResultCallback?) {
        val permissions = request.permissionList
        requestWithPopup(context, permissions, PopupTapAction.NONE, listener)
    }

    /**
     * Stores the popup text for the result path, then either calls requestPermissionsInternal
     * directly or first shows a disclosure dialog whose listener holds the request.
     */
    override fun requestPermissionsFromActivity(activity: Activity, request: PermissionRequest3,
                                                listener: PermissionsService.PermissionResultCallback) {
        val permissions = request.permissionList
        val popupText = request.popupText
        var bgLocationDisclosureText = request.backgroundLocationDisclosureText
        // Default region of this build
        val region = "AR"

        this.explanation = popupText

        when {
            // Background location already held means no disclosure is needed.
            PermissionUtils.hasBackgroundLocationPermission(activity) -> {
                requestPermissionsInternal(activity, permissions,
                    listener)
            }
            (!(region == "MX" || region == "CO" || region == "CL" ||
                    region == "AR" || region == "PL" || region == "ES"
                    || region == "FR" || region == "IN"
                    ) && permissions != null && permissions.contains("background_location")) -> {
                // From API 30 the disclosure shows only once foreground location is held;
                // otherwise the request goes ahead without it.
                val shouldShowDisclosure = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    PermissionUtils.hasLocationPermission(activity)
                } else {
                    true
                }

                if (shouldShowDisclosure) {
                    // Text from the request wins; a resource string is used only when none was
                    // given.
                    if (bgLocationDisclosureText == null) {
                        if (region == "TH") {
                            bgLocationDisclosureText = activity.getString(R.string.sp_msg_permission_location_background__TH)
                        } else {
                            bgLocationDisclosureText = activity.getString(R.string.sp_msg_permission_location_background)
                        }
                    }
                    AppUtils.createDialogFull(activity, "", bgLocationDisclosureText, 0,
                        R.string.sp_label_ok,
                        PermissionDialogListener(this, activity,
                            permissions,
                            listener), false).show()
                } else {
                    requestPermissionsInternal(activity, permissions,
                        listener)
                }
            }
            else -> {
                requestPermissionsInternal(activity, permissions,
                    listener)
            }
        }
    }

    /**
     * Callers name permissions as in permissionMap ("camera"); the revoke works on Android names.
     * A name not in the map is passed on as given, so the results keep the request's order.
     */
    override fun revokePermissions(context: Context, request: PermissionRequest3,
                                   callback: PermissionsService.PermissionResultCallback?) {
        // A request without permissions still reaches the revoke, as an empty list.
        val permissions = if (request.hasPermissions()) request.permissionList.map { permissionMap[it] ?: it } else emptyList()
        super.revokePermissions(context, PermissionRequest3(permissions), callback)
    }

    /**
     * First special permission whose name equals the given one, or null when none matches.
     */
    override fun checkPermission(name: String?): PermissionItem? = mSpecialPermissionHandler.specialPermissions.firstOrNull { it.name == name }

    /**
     * Shared by every instance. "storage" and "gallery" map to the same permission,
     * READ_EXTERNAL_STORAGE on API 30 and up and WRITE_EXTERNAL_STORAGE below. "location" and
     * "foreground_location" are both ACCESS_FINE_LOCATION.
     */
    companion object {
        // Maps permission names used by callers to Android permissions
        val permissionMap : HashMap<String, String> = hashMapOf(
                "contact" to Manifest.permission.READ_CONTACTS,
                "calendar" to Manifest.permission.WRITE_CALENDAR,
                "calendar_read_only" to Manifest.permission.READ_CALENDAR,
                "camera" to Manifest.permission.CAMERA,
                "location" to Manifest.permission.ACCESS_FINE_LOCATION,
                "record_audio" to Manifest.permission.RECORD_AUDIO,
                "storage" to (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    Manifest.permission.READ_EXTERNAL_STORAGE
                else
                    Manifest.permission.WRITE_EXTERNAL_STORAGE),
                "gallery" to (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    Manifest.permission.READ_EXTERNAL_STORAGE
                else
                    Manifest.permission.WRITE_EXTERNAL_STORAGE),
                "foreground_location" to Manifest.permission.ACCESS_FINE_LOCATION,
                "foreground_coarse_location" to Manifest.permission.ACCESS_COARSE_LOCATION,
                "background_location" to Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    /**
     * Adds fine and coarse location together; listOfNotNull drops either one if its map entry is
     * missing.
     */
    private fun MutableSet<String>.addForegroundLocations() {
        addAll(listOfNotNull(permissionMap["foreground_location"], permissionMap["foreground_coarse_location"]))
    }
}
