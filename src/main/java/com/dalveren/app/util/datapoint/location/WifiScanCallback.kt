/*
 * Turns each Wi-Fi scan result list into a data point payload and hands it to the tracker's data
 * point sink. The payload carries the trigger source given at construction, plus the device id and
 * client id read from the device store at the moment of each callback.
 */
package com.dalveren.app.util.datapoint.location

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.datapoint.model.DataPointPayload
import com.dalveren.datapoint.model.detail.LocationInfo
import com.dalveren.datapoint.model.detail.WifiInfo2
import com.dalveren.libdeviceinfo.wifi.WifiInfo
import com.dalveren.libdeviceinfo.wifi.WifiScanListener
import com.dalveren.shopeetracker.TrackerFactory

class WifiScanCallback(
    private val locationContext: LocationContext,
    private val triggerSource: String,
) : WifiScanListener {
    override fun onScanResult(results: ArrayList<WifiInfo>, isOpen: Boolean) {
        DataPointPayload().apply {
            triggerSource = this@WifiScanCallback.triggerSource
            deviceId = locationContext.deviceStore.deviceId
            deviceFingerprint = locationContext.deviceStore.clientId
        }.also { payload ->
            payload.locationInfo = LocationInfo(wifiList = results.associateWith {
                WifiInfo2().apply {
                    ssid = it.ssid
                    macAddress = it.macAddress
                    signalStrength = it.signalLevel
                    channel = it.channel
                }
            }.values.toList())
            // The payload is sent only after the Wi-Fi list is attached.
            TrackerFactory.getDataPoint().onDataPoint(payload)
            Logger2.log("SyncManager WifiScanSyncInfo logged to TrackerFactory ")
        }
    }
}
