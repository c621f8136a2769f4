/*
 * Handles a failed Play services location-settings check. A resolvable failure opens the
 * resolution dialog under LOCATION_REQUEST_CODE, which LocationServiceImpl.onActivityResult
 * handles; any other failure, or an error while starting the dialog, falls back to the app's own
 * settings prompt.
 */
package com.dalveren.addon.location.impl

import android.app.Activity
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.webview.WebPageContainer
import com.dalveren.app.util.LocationDialogGate

class ResolutionFailureListener(val prompter: LocationPrompter, val activity: Activity) :
    OnFailureListener {

    override fun onFailure(exception: Exception) {
        if (exception is ResolvableApiException) {
            try {
                // Show the dialog by calling startResolutionForResult(),
                // and check the result in onActivityResult().
                with(prompter.service.locationServicesListener as LocationDialogGate) {
                    // A WebPageContainer host is told to stay through rn_bridge_isStay(true)
                    // before the dialog opens.
                    if (activity is WebPageContainer) {
                        activity.rn_bridge_isStay(true)
                    }
                }
                exception.startResolutionForResult(
                    activity,
                    LocationServiceImpl.LOCATION_REQUEST_CODE,
                )
            } catch (sendEx: Exception) {
                prompter.service.showLocationPrompt(activity, false)
                // Returning here skips the lastShownTime update and the view event, since no
                // dialog was shown.
                return
            }

            val servicesListener = prompter.service.locationServicesListener
            val bg = prompter.service.backgroundRequest
            with(servicesListener as LocationDialogGate) {
                // Background requests leave lastShownTime unchanged, as in showLocationPrompt.
                if (!bg) {
                    lastShownTime = System.currentTimeMillis()
                }
            }
            UserActionV3.create(
                TrackingEvent(
                    Info.InfoBuilder.builder()
                        .withOperation("view")
                        .withPageType("location_service_native_prompt")
                        .build(),
                ),
            ).log()
        } else {
            prompter.service.showLocationPrompt(activity, false)
        }
    }
}
