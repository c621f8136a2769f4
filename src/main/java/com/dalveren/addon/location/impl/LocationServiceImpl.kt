/*
 * Runs a foreground location request: it asks for the foreground_location permission, decides
 * whether the device's location settings need a prompt, then asks the shared LSLocationPool for a
 * fix. The listener, foregroundOnly and backgroundRequest fields carry one pending request's state
 * through the permission callback, the Play services settings check, the settings dialog and
 * onActivityResult. A non-null listener field marks a request as pending, and deliverLocation and
 * the paths that report onNoLocation or onError(2) clear it, so a later requestLocation call
 * returns without work. A delivered fix goes to the caller's listener and, with its time in
 * seconds, to the optional callback.
 */
package com.dalveren.addon.location.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import androidx.core.location.LocationManagerCompat
import com.ixtefen.android.appkit.tools.BBAppResource
import com.ixtefen.location.LocationService.LSLocationPool
import com.ixtefen.location.LocationService.LocationUpdateListener
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.gson.JsonObject
import com.dalveren.addon.location.LocationCallback
import com.dalveren.addon.location.LocationProvider
import com.dalveren.addon.location.impl.proto.ServicesListener
import com.dalveren.addon.location.impl.proto.SettingsResultListener
import com.dalveren.addon.location.proto.CachedLocationResponse
import com.dalveren.addon.location.proto.LocationListener2
import com.dalveren.addon.permissions.PermissionsService
import com.dalveren.addon.permissions.proto.PermissionRequest3
import com.dalveren.addon.permissions.proto.PopupTapAction
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.util.LocationDialogGate
import com.dalveren.app.util.SettingsDialogListener
import com.dalveren.ar.R

class LocationServiceImpl(val callback: LocationCallback?, val locationServicesListener: ServicesListener) : LocationProvider {


    /**
     * Listener of the pending request; null when nothing is in flight.
     */
    var listener: LocationListener2? = null
    /**
     * Both flags are overwritten by each requestForegroundLocation call; foregroundOnly makes
     * requestLocation report errors instead of prompting, and backgroundRequest is passed to the
     * dialog gate and stops the lastShownTime update.
     */
    var foregroundOnly = false
    var backgroundRequest = false
    /**
     * Given to the settings-check listeners so they can call back into a service.
     */
    val prompter = LocationPrompter(this)
    /**
     * Returns null when no callback was supplied.
     */
    override fun getCachedLocation(): CachedLocationResponse? {
        return callback?.getCachedLocation()
    }

    override fun requestForegroundLocation(
        activity: Activity?,
        permissionProvider: PermissionsService,
        foregroundOnly: Boolean,
        backgroundRequest: Boolean,
        listener: LocationListener2
    ) {

        // A null activity fails at once with -1 and leaves the stored state untouched.
        if (activity == null) {
            listener.onError(-1)
            return
        }
        // Stored before the permission prompt because the result callback and later
        // requestLocation calls read these fields, not the arguments.
        this.listener = listener
        this.foregroundOnly = foregroundOnly
        this.backgroundRequest = backgroundRequest

        permissionProvider.requestPermissionsFromActivity(
            activity,
            PermissionRequest3(
                listOf("foreground_location"),
                with(locationServicesListener as LocationDialogGate) { BBAppResource.string(R.string.sp_to_allow_location_hint) }
            ),
            object : PermissionsService.PermissionResultCallback {
                override fun onResult(
                    granted: List<Boolean>?,
                    miuiSettingsGrantedState: List<Int>?,
                    popupTapAction: PopupTapAction,
                ) {
                    // True when at least one entry is true; a null or empty list gives false.
                    val isAllGranted = granted?.any { it } ?: false
                    if (!isAllGranted) {
                        this@LocationServiceImpl.listener = null
                        listener.onNoLocation()
                        return
                    }

                    // Foreground-only requests skip the settings checks, and because req in
                    // requestLocation is then true, the listed pool errors end in onError(2)
                    // rather than a prompt.
                    if (this@LocationServiceImpl.foregroundOnly) {
                        requestLocation(activity, false)
                    } else if (!(locationServicesListener as LocationDialogGate).shouldShowDialog(this@LocationServiceImpl.backgroundRequest)) {
                        // don't show settings dialog based on LocationDialogGate
                        requestLocation(activity, true)
                    } else {

                        val manager =
                            activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        // With location already on, no settings check is needed.
                        if (LocationManagerCompat.isLocationEnabled(manager)) {
                            requestLocation(activity, true)
                        } else {
                            val prompter = this@LocationServiceImpl.prompter
                            val availability = GoogleApiAvailability.getInstance()
                            // Any result other than success (0) skips the Play services settings
                            // check, and the request goes through prompter.service with includeBg
                            // false.
                            if (availability.isGooglePlayServicesAvailable(activity) != 0) {
                                prompter.service.requestLocation(activity, false)
                                return
                            }
                            // Ask Google Play services whether the settings allow a high-accuracy request
                            val builder = LocationSettingsRequest.Builder()
                            val request = LocationRequest()
                            request.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                            val settingsRequest = builder.addLocationRequest(request).build()
                            val task = LocationServices.getSettingsClient(activity).checkLocationSettings(settingsRequest)
                            // The failure listener covers settings that fall short, offering the
                            // Play services resolution dialog or the app's own prompt.
                            task.addOnSuccessListener(LocationSettingsSuccessListener(prompter, activity))
                            task.addOnFailureListener(ResolutionFailureListener(prompter, activity))
                        }
                    }
                }
            }
        )
    }

    /**
     * Asks the shared pool for one fix for the pending listener. When the pool fails and has no
     * last location, req decides the outcome for the four listed error codes: true reports
     * onError(2), false opens the settings prompt. For example, includeBg false with
     * foregroundOnly true gives req true.
     */
    fun requestLocation(context: Activity, includeBg: Boolean) {
        // The listener is captured here, so a later request that replaces the field does not
        // redirect this result.
        val currentListener = listener ?: return
        val req = includeBg || this.foregroundOnly
        // Both pool flags are reset to false before every request.
        LSLocationPool.getInstance().requestBgLocation = false
        LSLocationPool.getInstance().modifyBgLocationFlag = false
        LSLocationPool.getInstance().requestLocation(object : LocationUpdateListener {
            override fun onGetNiceLocation(location: Location) {
                deliverLocation(this@LocationServiceImpl, currentListener, location)
            }

            override fun onError(errorCode: Int) {
                val pool = LSLocationPool.getInstance()
                // On any error code, a last known location from the pool is delivered as if it
                // were a new fix.
                val cache = pool.getLastLocation()
                if (cache != null) {
                    deliverLocation(this@LocationServiceImpl, currentListener, cache)
                } else {
                    when (errorCode) {
                        4097,
                        4102,
                        4099,
                        4100,
                        -> {
                            if (req) {
                                this@LocationServiceImpl.listener = null
                                currentListener.onError(2)
                            } else {
                                // The prompt either opens system settings, whose return under
                                // REQUEST_CODE_LOCATION_SETTINGS retries in onActivityResult, or
                                // fails the request with onError(2).
                                showLocationPrompt(context, false)
                            }
                        } else -> {
                            this@LocationServiceImpl.listener = null
                            currentListener.onError(2)
                        }
                    }
                }
            }
        })
    }

    /**
     * Shows the app's enable-location dialog unless the gate declines, in which case the pending
     * request fails with onError(2). fromMainProcess changes only the tracked last_page value.
     */
    fun showLocationPrompt(activity: Activity, fromMainProcess: Boolean = false) {
        val listener =  object : SettingsResultListener {
            override fun onResult(confirmed: Boolean) {
                // Confirming opens system location settings; if that activity cannot start, the
                // fix is retried with includeBg true, so errors are reported instead of prompting
                // again.
                if (confirmed) {
                    try {
                        // Open the system location settings page
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        activity.startActivityForResult(intent, REQUEST_CODE_LOCATION_SETTINGS)
                    } catch (ex: Exception) {
                        requestLocation(activity, true)
                    }
                } else {
                    // The error is reported before the field is cleared, while the pending
                    // listener can still be reached.
                    this@LocationServiceImpl.listener?.onError(2)
                    this@LocationServiceImpl.listener = null
                }
            }
        }

        val shouldShowDialog =
            with(this.locationServicesListener as LocationDialogGate) { shouldShowDialog(backgroundRequest) }
        if (!shouldShowDialog) {
            // don't show settings dialog based on LocationDialogGate
            listener.onResult(false)
        } else {
            // last_page is "others" when fromMainProcess is false and
            // "location_service_native_prompt" when it is true.
            val data = JsonObject().also {
                it.addProperty(
                    "last_page",
                    "others"
                        .takeIf {
                            fromMainProcess.not()
                        } ?: "location_service_native_prompt",
                )
            }
            AppUtils.createStyledDialogFromResIds(
                activity,
                R.string.sp_tips,
                R.string.sp_location_enable_high_accuracy,
                R.string.sp_ignore,
                R.string.sp_settings,
                SettingsDialogListener(
                    listener,
                    data,
                ),
            ).show()
            // Background requests do not update the gate's lastShownTime.
            if (!backgroundRequest) with(locationServicesListener as LocationDialogGate) {
                lastShownTime = System.currentTimeMillis()
            }

            UserActionV3.create(
                TrackingEvent(
                    Info.InfoBuilder.builder()
                        .withOperation("view")
                        .withPageType("location_service_prompt_old")
                        .withData(data)
                        .build(),
                ),
            ).log()
        }
    }

    /**
     * Handles returns from the Play services resolution dialog and from system settings; other
     * request codes are ignored.
     */
    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        if (requestCode == LOCATION_REQUEST_CODE) {
            // Cancelling the resolution dialog still tries for a fix, with includeBg true so the
            // listed errors are reported, not prompted.
            if (resultCode == Activity.RESULT_CANCELED) {
                requestLocation(activity, true)
            } else {
                val isLocationEnable: Boolean =
                    LocationManagerCompat.isLocationEnabled(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                // If location is still off after the dialog, the app's own prompt is shown with
                // fromMainProcess true.
                if (!isLocationEnable) {
                    showLocationPrompt(activity, true)
                } else {
                    requestLocation(activity, true)
                }
            }
            // Only RESULT_OK is logged as ok_btn; cancel and any other code log no_btn.
            val targetType = if (resultCode == Activity.RESULT_OK) "ok_btn" else "no_btn"
            with(locationServicesListener as LocationDialogGate) {
                UserActionV3.create(
                    TrackingEvent(
                        Info.InfoBuilder.builder()
                            .withOperation("click")
                            .withPageType("location_service_native_prompt")
                            .withTargetType(targetType)
                            .build(),
                    ),
                ).log()
            }
        } else if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            // Coming back from system settings always retries, whatever the result code.
            requestLocation(activity, true)
        }
    }

    companion object {

        const val LOCATION_REQUEST_CODE = 332
        const val REQUEST_CODE_LOCATION_SETTINGS = 333
        /**
         * Clears the pending listener first, then notifies it and the optional callback. The
         * callback receives longitude before latitude and the fix time in whole seconds, so 5250
         * ms becomes 5.
         */
        fun deliverLocation(
            service: LocationServiceImpl,
            locationListener: LocationListener2,
            location: Location,
        ) {
            service.listener = null
            locationListener.onLocation(location.latitude, location.longitude)

            service.callback?.onLocationUpdate(
                CachedLocationResponse(
                    location.longitude,
                    location.latitude,
                    location.time / 1000L,
                ),
            )
        }
    }
}
