package com.dalveren.app.util.datapoint.location

import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.telephony.CellIdentityNr
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.util.Pair
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.logging.Logger
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.google.android.gms.tasks.OnSuccessListener
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.location.FusedLocationManager
import com.dalveren.app.location.HmsLocationManager
import com.dalveren.app.location.LocationTask
import com.dalveren.app.network.http.api.ApiService
import com.dalveren.app.react.flow.FlowQueue
import com.dalveren.app.ui.permissions.PermissionUtils
import com.dalveren.app.util.CryptoUtils
import com.dalveren.app.util.datapoint.base.common.DataPointCallback
import com.dalveren.app.util.datapoint.base.common.SyncFilter
import com.dalveren.app.util.datapoint.location.store.DeviceStoreHolder
import com.dalveren.datapoint.model.DataPointPayload
import com.dalveren.datapoint.model.detail.CellTower2
import com.dalveren.datapoint.model.detail.LocationInfo as DetailLocationInfo
import com.dalveren.intercom.Intercom
import com.dalveren.intercom.error.ModuleNotFoundException
import com.dalveren.intercomprotocol.ILocationTask
import com.dalveren.libdeviceinfo.celltower.CellTower
import com.dalveren.libdeviceinfo.celltower.CellTowerCollector
import com.dalveren.libdeviceinfo.wifi.WifiInfo
import com.dalveren.libdeviceinfo.wifi.WifiScanReceiver
import com.dalveren.libdeviceinfo.wifi.WifiScanner
import com.dalveren.shopeetracker.TrackerFactory
import java.util.concurrent.TimeUnit
import loan.data_point.LocationInfo

/**
 * Collects a location fix, visible cell towers and a Wi-Fi scan, and reports them as data points;
 * it is also the success listener for the location task.
 */
class LocationSync : OnSuccessListener<Location?> {
    @JvmField var callback: DataPointCallback? = null
    @JvmField val apiService: ApiService
    @JvmField var networkInfo: DeviceStoreHolder
    @JvmField var listener: LocationListener? = null
    @JvmField val dataStore: DeviceStore
    @JvmField var triggerSource: String? = null
    @JvmField var syncTag: String? = null

    /**
     * Builds the payload from the given location plus the current cell towers, tracks it, then
     * notifies the callback with reportTimestamp and the listener with the original info.
     */
    fun reportLocation(locationInfo: LocationInfo, reportTimestamp: Int) {
        val holder = networkInfo
        val syncTag = this.syncTag
        // Throws if triggerSource was never set; sync sets it before any report.
        val triggerSource = this.triggerSource!!
        val callback = this.callback
        val cellTowerCollector = CellTowerCollector(ShopeeApplication.get())
        // -9001 marks cell values that cannot be read without the location permission
        val cellTowers: List<CellTower> =
            if (ContextCompat.checkSelfPermission(
                    cellTowerCollector.context,
                    "android.permission.ACCESS_FINE_LOCATION"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Without fine location permission a single placeholder tower is reported instead
                // of an empty list.
                listOf(
                    CellTower(
                        -9001L, -9001, (-9001).toString(), (-9001).toString(), -9001, -9001,
                        (-9001).toString()
                    )
                )
            } else {
                val towers = ArrayList<CellTower>()
                val cellInfoList: List<CellInfo> = cellTowerCollector.telephonyManager.allCellInfo
                // Below API 29 the country and network codes are not read, and GSM timing advance
                // is sent as -9002.
                if (Build.VERSION.SDK_INT < 29) {
                    // -9002 marks values that are not read below Android Q
                    for (cellInfo in cellInfoList) {
                        val tower = when (cellInfo) {
                            is CellInfoCdma -> cellTowerCollector.fromCdma(cellInfo)
                            is CellInfoGsm -> CellTower(
                                cellInfo.cellIdentity.cid.toLong(), cellInfo.cellIdentity.lac,
                                (-9002).toString(), (-9002).toString(), cellInfo.cellSignalStrength.dbm,
                                -9002, "gsm"
                            )
                            is CellInfoLte -> CellTower(
                                cellInfo.cellIdentity.ci.toLong(), CellInfo.UNAVAILABLE,
                                (-9002).toString(), (-9002).toString(), cellInfo.cellSignalStrength.dbm,
                                cellInfo.cellSignalStrength.timingAdvance, "lte"
                            )
                            is CellInfoWcdma -> CellTower(
                                cellInfo.cellIdentity.cid.toLong(), cellInfo.cellIdentity.lac,
                                (-9002).toString(), (-9002).toString(), cellInfo.cellSignalStrength.dbm,
                                CellInfo.UNAVAILABLE, "wcdma"
                            )
                            else -> CellTower.unknown()
                        }
                        towers.add(tower)
                    }
                } else {
                    for (cellInfo in cellInfoList) {
                        val tower = when (cellInfo) {
                            is CellInfoCdma -> cellTowerCollector.fromCdma(cellInfo)
                            is CellInfoGsm -> CellTower(
                                cellInfo.cellIdentity.cid.toLong(), cellInfo.cellIdentity.lac,
                                cellInfo.cellIdentity.mccString ?: CellInfo.UNAVAILABLE.toString(),
                                cellInfo.cellIdentity.mncString ?: CellInfo.UNAVAILABLE.toString(),
                                cellInfo.cellSignalStrength.dbm, cellInfo.cellSignalStrength.timingAdvance,
                                "gsm"
                            )
                            is CellInfoLte -> CellTower(
                                cellInfo.cellIdentity.ci.toLong(), CellInfo.UNAVAILABLE,
                                cellInfo.cellIdentity.mccString ?: CellInfo.UNAVAILABLE.toString(),
                                cellInfo.cellIdentity.mncString ?: CellInfo.UNAVAILABLE.toString(),
                                cellInfo.cellSignalStrength.dbm, cellInfo.cellSignalStrength.timingAdvance,
                                "lte"
                            )
                            is CellInfoWcdma -> CellTower(
                                cellInfo.cellIdentity.cid.toLong(), cellInfo.cellIdentity.lac,
                                cellInfo.cellIdentity.mccString ?: CellInfo.UNAVAILABLE.toString(),
                                cellInfo.cellIdentity.mncString ?: CellInfo.UNAVAILABLE.toString(),
                                cellInfo.cellSignalStrength.dbm, CellInfo.UNAVAILABLE, "wcdma"
                            )
                            is CellInfoNr -> {
                                // getCellIdentity on CellInfoNr is typed as the base CellIdentity,
                                // so the cast is needed to read nci and the codes.
                                val cellIdentity = cellInfo.cellIdentity as CellIdentityNr
                                CellTower(
                                    cellIdentity.nci, CellInfo.UNAVAILABLE,
                                    cellIdentity.mccString ?: CellInfo.UNAVAILABLE.toString(),
                                    cellIdentity.mncString ?: CellInfo.UNAVAILABLE.toString(),
                                    cellInfo.cellSignalStrength.dbm, CellInfo.UNAVAILABLE, "nr"
                                )
                            }
                            is CellInfoTdscdma -> CellTower(
                                cellInfo.cellIdentity.cid.toLong(), cellInfo.cellIdentity.lac,
                                cellInfo.cellIdentity.mccString ?: CellInfo.UNAVAILABLE.toString(),
                                cellInfo.cellIdentity.mncString ?: CellInfo.UNAVAILABLE.toString(),
                                cellInfo.cellSignalStrength.dbm, CellInfo.UNAVAILABLE, "tdscdma"
                            )
                            else -> CellTower.unknown()
                        }
                        towers.add(tower)
                    }
                }
                towers
            }
        // associateWith keys the map by tower, so towers that are equal to each other end up as
        // one detail entry.
        val cellTowerDetails = cellTowers.associateWith { tower ->
            val detail = CellTower2()
            detail.cellId = tower.cellId
            detail.signalStrength = tower.signalStrength.toLong()
            detail.locationAreaCode = tower.locationAreaCode.toLong()
            detail.mobileCountryCode = tower.mobileCountryCode
            detail.timingAdvance = tower.timingAdvance.toLong()
            detail.mobileNetworkCode = tower.mobileNetworkCode
            detail.radioType = tower.radioType
            detail
        }.values.toList()
        val detailLocationInfo = DetailLocationInfo(
            locationInfo.base, locationInfo.longitude, locationInfo.latitude, locationInfo.location_timestamp,
            locationInfo.location_permission, locationInfo.location_service, locationInfo.altitude,
            cellTowerDetails
        )
        val payload = DataPointPayload()
        payload.taskId = syncTag
        payload.locationInfo = detailLocationInfo
        payload.triggerSource = triggerSource
        payload.deviceId = holder.deviceStore.deviceId
        payload.deviceFingerprint = holder.deviceStore.fingerprint
        TrackerFactory.getDataPoint().onDataPoint(payload)
        // reportTimestamp is in seconds, the same value used as location_timestamp.
        callback?.record(reportTimestamp)
        Logger.debug("SyncManager LocationSyncInfo logged to TrackerFactory ")
        listener?.onLocationSynced(locationInfo)
    }

    /**
     * The item id is the prefix, then the hash of latitude and longitude concatenated as decimal
     * strings, then the timestamp in seconds, e.g. 135210000 and 10381980000 are hashed as
     * "13521000010381980000".
     */
    fun buildItemId(latitude: Long, longitude: Long, ts: Int) =
        dataStore.itemIdPrefix().toString() + CryptoUtils.hash(latitude.toString() + longitude.toString()) + ts

    /**
     * A null fix reports nothing, so the callback and listener are not called.
     */
    override fun onSuccess(location: Location?) {
        if (location == null) {
            return
        }
        // Degrees are sent as integers scaled by base 100000000 and truncated toward zero, e.g.
        // latitude 1.35211234 becomes 135211234.
        val lati = (location.latitude * 1E8).toLong()
        val lg = (location.longitude * 1E8).toLong()
        val alt = (location.altitude * 1E8).toLong()
        val ts = TimeHelper.currentTimeSeconds()
        reportLocation(
            LocationInfo.Builder().base(100000000).latitude(lati).longitude(lg).altitude(alt)
                .location_service(true).location_timestamp(ts).location_permission(true)
                .item_id(buildItemId(lati, lg, ts)).build(),
            ts
        )
    }

    fun sync(context: Context, source: String?, filter: SyncFilter, callback: DataPointCallback?) {
        // When the filter rejects the current time, nothing is reported, including Wi-Fi.
        if (!filter.shouldSync(TimeHelper.currentTimeSeconds())) {
            Logger.debug("SyncManager %s", "Location Filter conditions not met, source $source")
            return
        }
        this.triggerSource = source
        this.callback = callback
        // Each sync clears the listener, so onLocationSynced never fires for a listener set before
        // this call.
        listener = null
        var isProvided = false
        // Only the "gps" provider counts; with it disabled no fix is requested even if other
        // providers are on.
        val locationManager = context.getSystemService("location") as LocationManager?
        if (locationManager != null && locationManager.isProviderEnabled("gps")) {
            isProvided = true
        }
        if (PermissionUtils.hasLocationPermission(context)) {
            if (isProvided) {
                val queue = FlowQueue<Pair<Boolean, Location>>()
                val fusedLocationManager = lazy { FusedLocationManager(context) }
                val hmsLocationManager = lazy { HmsLocationManager(context) }
                var locationTask: ILocationTask? =
                    null
                if (AppUtils.isGooglePlayServicesAvailable()) {
                    locationTask = LocationTask(fusedLocationManager.value.client.lastLocation)
                } else if (AppUtils.isHmsAvailable()) {
                    val hmsManager = hmsLocationManager.value
                    // The HMS location task is provided by the "HmsModule" intercom module
                    locationTask = try {
                        val appContext = hmsManager.context
                        val intercom = Intercom.INSTANCE
                        // Locking on the Intercom instance makes the check-then-load of
                        // "HmsModule" happen once even when syncs run concurrently.
                        val module = synchronized(intercom) {
                            val loadedModules = Intercom.loadedModules
                            if (loadedModules["HmsModule"] == null) {
                                loadedModules["HmsModule"] = intercom.loadModule("HmsModule")
                            }
                            Intercom.modules["HmsModule"] ?: throw ModuleNotFoundException()
                        }
                        module.call("getHmsLocationTask", appContext) as ILocationTask?
                    } catch (e: Throwable) {
                        Logger.error(e)
                        null
                    }
                }
                // Throws NullPointerException when neither GMS nor HMS gave a task (or the HMS
                // module call failed); sync is declared to throw.
                locationTask!!.addListener(LocationResultListener(this, queue))
                var pair: Pair<Boolean?, Location?>? = null
                try {
                    // Blocks the calling thread for up to 20 seconds; poll returns null on
                    // timeout.
                    pair = queue.blockingQueue.poll(20, TimeUnit.SECONDS) as Pair<Boolean?, Location?>?
                } catch (e: InterruptedException) {
                    // an interrupted wait is treated as no location
                }
                // The location is reported only when the listener queued a result whose first
                // value is true; on timeout or false the Wi-Fi step below still runs.
                if (pair !=
                    null && pair.first!!
                ) {
                    onSuccess(pair.second)
                }
            } else {
                // reset() zeroes latitude, longitude and altitude, so without GPS the report
                // carries 0 coordinates and location_service false.
                val location = Location("dummyprovider")
                location.reset()
                val latitude = (location.latitude * 1E8).toLong()
                val longitude = (location.longitude * 1E8).toLong()
                val altitude = (location.altitude * 1E8).toLong()
                val ts = TimeHelper.currentTimeSeconds()
                reportLocation(
                    LocationInfo.Builder().base(100000000).latitude(latitude).longitude(longitude)
                        .altitude(altitude).location_service(isProvided).location_timestamp(ts)
                        .location_permission(true).item_id(buildItemId(latitude, longitude, ts)).build(),
                    ts
                )
            }
        } else {
            // Same zeroed report as above, but with location_permission false.
            val location = Location("dummyprovider")
            location.reset()
            val latitude = (location.latitude * 1E8).toLong()
            val longitude = (location.longitude * 1E8).toLong()
            val altitude = (location.altitude * 1E8).toLong()
            val ts = TimeHelper.currentTimeSeconds()
            reportLocation(
                LocationInfo.Builder().base(100000000).latitude(latitude).longitude(longitude)
                    .altitude(altitude).location_service(isProvided).location_timestamp(ts)
                    .location_permission(false).item_id(buildItemId(latitude, longitude, ts)).build(),
                ts
            )
        }
        val callback = LocationContext(ShopeeApplication.get(), dataStore)
        val wifiTriggerSource = triggerSource!!
        val wifiScanner = WifiScanner(callback.context)
        val wifiListener = WifiScanCallback(callback, wifiTriggerSource)
        // Without fine location permission the Wi-Fi listener gets one unavailable entry and false
        // instead of registering for scan results.
        if (ContextCompat.checkSelfPermission(wifiScanner.context, "android.permission.ACCESS_FINE_LOCATION")
            != PackageManager.PERMISSION_GRANTED
        ) {
            wifiListener.onScanResult(arrayListOf(WifiInfo.placeholder()), false)
        } else {
            wifiScanner.receiver = WifiScanReceiver(wifiScanner, wifiListener)
            val filter = IntentFilter()
            filter.addAction("android.net.wifi.SCAN_RESULTS")
            // Registers for scan-result broadcasts only; results are handled by WifiScanReceiver.
            wifiScanner.context.registerReceiver(wifiScanner.receiver, filter)
        }
    }

    companion object {
        @JvmField
        val EMPTY_RESULT: Pair<Boolean, Location?> = Pair(false, null)
    }

    /**
     * Services are taken from the application component, so the application must be initialised
     * before construction.
     */
    init {
        val deviceStore = ShopeeApplication.get().appComponent
        apiService = deviceStore.apiService()
        dataStore = deviceStore.deviceStore()
        networkInfo = DeviceStoreHolder(dataStore)
    }
}
