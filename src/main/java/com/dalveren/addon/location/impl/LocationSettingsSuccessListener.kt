package com.dalveren.addon.location.impl

import android.app.Activity
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnSuccessListener

/**
 * The location settings already allow a high-accuracy request: the location is requested at once,
 * treating errors as final.
 */
class LocationSettingsSuccessListener(val prompter: LocationPrompter, val activity: Activity) :
    OnSuccessListener<LocationSettingsResponse> {

    override fun onSuccess(response: LocationSettingsResponse?) {
        prompter.service.requestLocation(activity, true)
    }
}
