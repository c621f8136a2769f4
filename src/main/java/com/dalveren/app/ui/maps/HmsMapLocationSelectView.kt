/*
 * Lets the user pick a location on a map view that is loaded from a module at runtime, and lists
 * address suggestions for it. A location fix from the shared pool, a manual choice or the camera
 * coming to rest sets currentLocation and queues AddressDetailsQueryRunner on a background
 * executor. That runner asks the platform Geocoder first, falls back to Md5Util2.geocodeLocation,
 * and then posts updaters to the main handler. The listener is registered through
 * startLocationUpdates and removed in onDestroy, which also nulls the fields that later callbacks
 * check.
 */
package com.dalveren.app.ui.maps

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.thread.AppThreads
import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.ixtefen.android.appkit.thread.ThreadTask
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.ixtefen.cropimage.library.Md5Util2
import com.ixtefen.location.LocationService.LocationInfo2
import com.ixtefen.location.LocationService.LocationPool
import com.ixtefen.location.LocationService.LocationUpdateListener
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.manager.ToastManager
import com.dalveren.ar.R
import com.dalveren.intercom.IntercomModule
import com.dalveren.intercom.Intercom
import com.dalveren.intercom.error.ModuleNotFoundException
import com.dalveren.intercomprotocol.HmsMapProtocol
import java.io.IOException
import java.util.Locale

class HmsMapLocationSelectView(context: Context, mode: Int) : BaseMapLocationView(context) {

    @JvmField
    var mapView: HmsMapProtocol? = null
    var addressLabel: TextView? = null
    /**
     * This is the location whose address is looked up. updateLocation replaces it, camera-idle
     * callbacks change it in place, and onDestroy sets it to null.
     */
    var currentLocation: LocationInfo2? = null
    @JvmField
    var addressList: MutableList<String>? = mutableListOf()
    @JvmField
    var listView: ListView? = null
    @JvmField
    val adapter: AddressAdapter = AddressAdapter()
    var progressBar: ProgressBar? = null

    override fun getLayoutResId(): Int {
        return R.layout.hms_location_selection_view
    }

    init {
        progressBar = findViewById(R.id.progress)
        progressBar?.visibility = View.VISIBLE
        findViewById<View>(R.id.location_close_window)
            .setOnClickListener(LocationCloseListener(this))
        findViewById<View>(R.id.send_location)
            .setOnClickListener(SendLocationClickListener(this))
        addressLabel = findViewById(R.id.address_label)
        listView = findViewById(R.id.list_address_result)
        listView?.choiceMode = ListView.CHOICE_MODE_SINGLE
        listView?.adapter = adapter
        listView?.onItemClickListener = AddressItemClickListener(this)
        try {
            // The HMS map view is created through the intercom module; any failure is only logged
            val mapViewLayout = findViewById(R.id.location_frame_layout) as FrameLayout
            val mapContext = context
            val modules = Intercom.INSTANCE
            // Both blocks lock the same monitor, which is reentrant. loadModule runs only when
            // loadedModules has no HmsModule entry yet.
            val module: IntercomModule = synchronized(modules) {
                synchronized(modules) {
                    val loadedModules = Intercom.loadedModules
                    if (loadedModules["HmsModule"] == null) {
                        loadedModules["HmsModule"] = modules.loadModule("HmsModule")
                    }
                }
                // The module is then read from Intercom.modules; a missing entry throws
                // ModuleNotFoundException, which the catch logs, leaving mapView null.
                Intercom.modules["HmsModule"] ?: throw ModuleNotFoundException()
            }
            mapView = module.call("getHmsMapView", mapContext) as HmsMapProtocol
            // Inserting at index 0 puts the map beneath the frame's other children.
            mapViewLayout.addView(mapView, 0)
            mapView?.setOnMapReadyListener(
                HmsMapReadyListener(
                    this
                )
            )
        } catch (t: Throwable) {
            Logger2.error(t)
        }
    }

    override fun onResume() {
        // do nothing
    }

    override fun onLocationFound(latitude: Float, longitude: Float) {
        // Marking the choice as manual stops later fixes in locationListener from replacing
        // currentLocation and moving the camera. updateLocation takes longitude first.
        manualSelection = true
        updateLocation(longitude, latitude)
    }

    override fun checkNetwork() {
        if (!AppUtils.isNetworkConnected()) {
            ToastManager.instance
                .showIconToast("Please check the network connection.", null)
        }
    }

    override fun onLocationSelected(
        latitude: Float,
        longitude: Float,
        jsonAddress: String?,
        address: String?
    ) {
        // A blank address falls back to the sp_shop_location string as the marker title.
        val mAddress = if (TextUtils.isEmpty(address)) {
            AppKitTools.getString(R.string.sp_shop_location)
        } else {
            address
        }
        // Needs a loaded mapView. lockCamera makes locationListener ignore further fixes, and the
        // centre panel is hidden once the marker is placed.
        mapView!!.addMarker(
            latitude, longitude, jsonAddress, mAddress,
            R.drawable.com_ixtefen_shopee_ic_map_location
        )
        mapView!!.lockCamera()
        findViewById<View>(R.id.center_panel).visibility = View.GONE
    }

    private fun setOnCameraIdleListener(
        mapProtocol: HmsMapProtocol
    ) {
        mapProtocol.setCameraIdleListener(
            object : HmsMapProtocol.CameraIdleListener {
                override fun onCameraIdle(latitude: Double, longitude: Double) {
                    // Callbacks that arrive before any location exists, or after onDestroy, are
                    // dropped; otherwise the existing object is updated in place.
                    val mCurrentLocation = currentLocation ?: return
                    mCurrentLocation.latitude = latitude.toFloat()
                    mCurrentLocation.longitude = longitude.toFloat()
                    if (addressLabel != null) {
                        addressLabel?.text = AppKitTools.getString(R.string.sp_label_loading)
                        ThreadExecutors.instance.pool.executor
                            .execute(ThreadTask(AddressDetailsQueryRunner(mCurrentLocation)))
                    }
                }
            }
        )
    }

    override fun onDestroy() {
        // Unregistering from the pool singleton stops new callbacks; the nulled fields make
        // callbacks already queued return early.
        LocationPool.getInstance().listeners.remove(locationListener)
        mapView = null
        addressLabel = null
        currentLocation = null
    }

    fun updateLocation(longitude: Float, latitude: Float) {
        // Each call makes a new object, and the runner reads the field when it runs, so it works
        // on whichever location is current at that moment.
        currentLocation = LocationInfo2()
        currentLocation?.let {
            it.longitude = longitude
            it.latitude = latitude
        }
        progressBar?.visibility = View.VISIBLE
        ThreadExecutors.instance.pool.executor
            .execute(ThreadTask(AddressDetailsQueryRunner(currentLocation!!)))
    }

    val locationListener = object : LocationUpdateListener {
        override fun onGetNiceLocation(location: Location) {
            mapView?.let {
                // Once onLocationSelected has locked the camera, every fix is ignored.
                if (it.isCameraLocked()) {
                    return
                }
                it.setOnLocationChanged(location)
                // Every fix moves the map's own location display, but currentLocation and the
                // camera follow fixes only until a manual choice is made.
                if (!manualSelection) {
                    updateLocation(location.longitude.toFloat(), location.latitude.toFloat())
                    val mLocation = currentLocation ?: return
                    mapView?.moveCamera(mLocation.latitude.toDouble(), mLocation.longitude.toDouble())
                }
            }
        }

        override fun onError(errorCode: Int) {
            Logger2.debug("error code %d", errorCode)
            // Codes 4097 to 4100 and 4102 share one message; any other code, 4101 included, gets
            // the internal-error message.
            var errorMsgStringId = when (errorCode) {
                4097,
                4098,
                4099,
                4100,
                4102 -> {
                    R.string.sp_location_other_error_hms
                }
                else -> R.string.sp_location_internal_error
            }
            ToastManager.instance.showIconToast(AppKitTools.getString(errorMsgStringId), null)
            progressBar?.visibility = View.GONE
            // An empty LocationInfo2 is created so that camera-idle callbacks have an object to
            // fill in rather than being dropped.
            if (currentLocation == null) {
                currentLocation = LocationInfo2()
            }
        }
    }

    /**
     * Runnable responsible to query the address of the location to get the detailed
     * address suggestion and update UI
     */
    inner class AddressDetailsQueryRunner(private val mLocationInfo: LocationInfo2) : Runnable {
        override fun run() {
            // Reads the field, so once onDestroy has nulled it nothing is posted. mLocationInfo is
            // used only for the fallback lookup.
            currentLocation?.let { mCurrentLocation ->
                mCurrentLocation.address = getLocationFromGeoCoder()
                // The fallback runs only when the Geocoder gave no text. Results past ten are cut,
                // so 14 results become indexes 0 to 9.
                if (TextUtils.isEmpty(mCurrentLocation.address)) {
                    var mAddressArray = Md5Util2.geocodeLocation(mLocationInfo)
                    if (mAddressArray.size > 10) {
                        mAddressArray = mAddressArray.subList(0, 10)
                    }
                    if (addressList != null) {
                        AppThreads.getInstance().mainHandler
                            .post(LocationResultsUpdater(this@HmsMapLocationSelectView, mAddressArray))
                    }
                    // The first fallback entry is used only when its address is non-empty, so the
                    // address may stay empty.
                    val address = mAddressArray.firstOrNull()?.address
                    if (address != null && !TextUtils.isEmpty(address)) {
                        mCurrentLocation.address = address
                    }
                }
                // Posted in every run that passes the null check, whether or not an address was
                // found.
                AppThreads.getInstance().mainHandler
                    .post(AddressDetailsFinisher(this@HmsMapLocationSelectView))
            }
        }
    }

    /**
     * Called from the background runner, it calls the Geocoder synchronously. It returns an empty
     * string when no Geocoder is present, currentLocation is null, no results come back or the
     * lookup throws IOException.
     */
    private fun getLocationFromGeoCoder(): String {
        var address = StringBuilder()
        if (Geocoder.isPresent()) {
            val gcd = Geocoder(context, Locale.getDefault())
            val location = currentLocation ?: return ""
            val addresses: List<Address>?
            try {
                addresses = gcd
                    .getFromLocation(
                        location.latitude.toDouble(),
                        location.longitude.toDouble(), 10
                    )
                // Up to ten results are requested; all of them go to AddressListUpdater, but only
                // the first builds the returned text.
                if (addresses != null && addresses.isNotEmpty()) {
                    if (addressList != null) {
                        AppThreads.getInstance().mainHandler.post(AddressListUpdater(this, addresses))
                    }
                    val returnedAddress = addresses[0]
                    var line = 0
                    // getAddressLine returns null past the last line, which ends the loop. The
                    // trailing space after each line is removed by the trim below.
                    while (returnedAddress.getAddressLine(line) != null) {
                        address.append(returnedAddress.getAddressLine(line)).append(" ")
                        line++
                    }
                }
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
        address = StringBuilder(address.toString().trim())
        // The two replaces leave exactly one space after each comma: "A,B, C" becomes "A,B,C" and
        // then "A, B, C".
        return address
            .toString()
            .replace(", ", ",")
            .replace(",", ", ")
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun getGeocodedAddress(view: HmsMapLocationSelectView): String {
            return view.getLocationFromGeoCoder()
        }

        @JvmStatic
        fun attachCameraIdleListener(view: HmsMapLocationSelectView, mapView: HmsMapProtocol) {
            view.setOnCameraIdleListener(mapView)
        }

        @JvmStatic
        fun startLocationUpdates(view: HmsMapLocationSelectView) {
            // Turns off continuousUpdates and highAccuracy on the pool singleton before
            // registering this view's listener; these settings stay on the singleton afterwards.
            val hLocationManager = LocationPool.getInstance()
            hLocationManager.continuousUpdates = false
            hLocationManager.highAccuracy = false
            hLocationManager.requestLocation(view.locationListener)
        }

        @JvmStatic
        fun onMapUnavailable(view: HmsMapLocationSelectView) {
            ToastManager.instance.showIconToast(AppKitTools.getString(R.string.sp_location_other_error_hms), null)
            if (view.currentLocation == null) {
                view.currentLocation = LocationInfo2()
            }
        }
    }

    /**
     * Holds a response whose data is a string, while Data and Region describe address fields and
     * coordinates that default to null or 0.0.
     */
    class HmsMapResponse {
        class Data {
            var locality: String? = null
            var postalCode: String? = null
            var country: String? = null
            var region: Region? = null
            var formattedAddress: String? = null
            var streetName: String? = null
            var streetNumber: String? = null

            class Region {
                private var longitudeDelta = 0.toDouble()
                var longitude = 0.toDouble()
                private var latitudeDelta = 0.toDouble()
                var latitude = 0.toDouble()
            }
        }

        private var count = -1
        var data: String? = null
    }

    inner class AddressAdapter : BaseAdapter() {

        override fun getCount(): Int {
            return if (addressList != null) addressList!!.size else 0
        }

        override fun getItem(position: Int): Any {
            // Returns the position itself rather than the address text, and every item id is 0.
            return position
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getViewTypeCount(): Int {
            return 2
        }

        override fun getItemViewType(position: Int): Int {
            // Rows 0 and 2 use the compact special style and all other rows use the regular one.
            // With two view types, the ListView hands back a recycled row only of the same type,
            // so a reused row keeps the right style.
            return if (position == 0 || position == 2) {
                0
            } else 1
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var v = convertView
            var text: CheckedTextView
            // Styling is applied only when a row is created, which is why it relies on the view
            // type matching the position.
            if (v == null) {
                text = CheckedTextView(context)
                text.gravity = Gravity.CENTER_VERTICAL
                text.checkMarkDrawable = null
                text.setPadding(ScreenSize.dp(20), 0, ScreenSize.dp(10), 0)
                if (position == 0 || position == 2) {
                    text.minHeight = ScreenSize.dp(40)
                    text.setTextAppearance(context, R.style.location_special_text)
                    text.setBackgroundResource(R.drawable.popmenu_item_bg_default)
                } else {
                    text.minHeight = ScreenSize.dp(50)
                    text.setTextAppearance(context, R.style.whisper_text_light)
                    text.setBackgroundResource(R.drawable.address_item_bg_style)
                }
            } else {
                text = v as CheckedTextView
            }
            // Requires a non-null addressList; getCount reports 0 when it is null, so no rows are
            // requested then.
            text.text = addressList!![position]
            v = text
            return v
        }
    }
}
