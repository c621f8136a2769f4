/*
 * Looks up the device advertising ID and reports it to the listener, either as a success holding
 * the ID or as an error with code 1. Lookup failures, and an empty ID under limited ad tracking,
 * are first turned into AdvertisingIdState names. Those names are then mapped back to error
 * messages.
 */
package com.dalveren.addon.application.impl

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.dalveren.addon.application.proto.AdvertisingIdResponse
import com.dalveren.addon.application.proto.ApplicationListener
import com.dalveren.react.sdk.bridge.protocol.DataResponse

class AdvertisingIdTask(private val context: Context, private val listener: ApplicationListener) :
    Runnable {
    override fun run() {
        val adIdState =
            try {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                var adId = info.id ?: ""
                // An empty ID becomes LAT only when limit-ad-tracking is on. An empty ID without
                // it falls through as a success holding an empty string.
                if (adId.isEmpty() && info.isLimitAdTrackingEnabled) {
                    adId = AdvertisingIdState.LAT.name
                }
                adId
            } catch (e: GooglePlayServicesNotAvailableException) {
                AdvertisingIdState.NoGoogleService.name
            } catch (e: GooglePlayServicesRepairableException) {
                AdvertisingIdState.NoGoogleServiceRepairable.name
            } catch (e: Exception) {
                AdvertisingIdState.Exception.name
            }

        val errorList = AdvertisingIdState.values().map {
            it.name
        }
        // Any result equal to a state name counts as an error. For example, a lookup that throws
        // GooglePlayServicesNotAvailableException yields "NoGoogleService" and an error whose
        // message is that exception's name.
        if (adIdState in errorList) {
            val errorState = AdvertisingIdState.valueOf(adIdState)
            val message = when (errorState) {
                AdvertisingIdState.LAT -> "LimitAdTracking is Enabled"
                AdvertisingIdState.NoGoogleService -> "GooglePlayServicesNotAvailableException"
                AdvertisingIdState.NoGoogleServiceRepairable -> "GooglePlayServicesRepairableException"
                AdvertisingIdState.Exception -> "Exception"
            }
            listener.onResponse(DataResponse.error(1, message))
        } else {
            listener.onResponse(DataResponse.success(AdvertisingIdResponse(adIdState)))
        }
    }
}
