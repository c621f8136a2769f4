/*
 * Builds the tracker action that carries one HTTP metric record as a JSON string. The data
 * constructor fills an event with schema version, device, locale, network and app details from the
 * tracker singleton, attaches the record and serializes it. The (id, value) constructor takes JSON
 * that is already serialized, and getActionData returns the stored string in either case.
 */
package com.dalveren.monitor.network.model

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.NetworkUtils

class HttpMetricAction : UserAction {
    @JvmField
    var actionJson: String

    constructor(data: HttpMetricsData) : super(0L) {
        val context = ShopeeTracker.getInstance().context
        val configInstance = ShopeeTracker.getInstance().configInstance
        val event = HttpMetricEvent()
        val trackingMeta = ShopeeTracker.getInstance().trackingMeta
        event.schemaVersion = "v1"
        event.fingerprint = DeviceInfoManager.getFingerPrint()
        event.locale = trackingMeta.locale
        event.platform = "android"
        event.networkStatus = NetworkUtils.getNetWorkStatus(context)
        event.os = "android"
        event.osVersion = DeviceInfoManager.getAndroidVersion()
        event.brand = DeviceInfoManager.getBrand()
        event.model = DeviceInfoManager.getModel()
        event.appVersion = trackingMeta.app_version
        event.appId = trackingMeta.appId
        // The event timestamp comes from the metric record, not from the moment this action is
        // built.
        event.timestamp = data.timestamp
        event.data = data
        // userId and rnVersion stay unset when the tracker has no config instance.
        if (configInstance != null) {
            event.userId = configInstance.userId
            event.rnVersion = configInstance.rnVersion
        }
        // Serialized once here, so later changes to data do not reach actionJson.
        actionJson = GsonUtils.toJson(event, false)
    }

    /**
     * Wraps already serialized JSON under the given id, with no event assembly.
     */
    constructor(id: Long, value: String) : super(id) {
        actionJson = value
    }

    override fun getActionData(): String = actionJson

    // Event type 3 is the HTTP metric event
    override fun getType(): Int = 3
}
