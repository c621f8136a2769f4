package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.helper.BSCurrencyHelper
import com.dalveren.app.js.JsBridge.getArrayParam
import com.dalveren.app.js.JsBridge.isInvalidArgs
import com.dalveren.leego.js.core.engine.base.ICallback
import com.google.gson.JsonObject
import com.ixtefen.android.appkit.logging.Logger2

/**
 * The NativeUtil functions that JsBridge registers for the JS engine and NativeJsBridge does not
 * serve; [id] selects which one an instance is.
 */
class JsBridgeFunction(private val id: Int) : ICallback {

    override fun call(args: Array<Any?>): Any? {
        val app = ShopeeApplication.get()
        return when (id) {
            // formatPriceWithPrecision(price, precision), in ARS, as {"data": text}
            0 -> if (isInvalidArgs(args, 2)) null else getArrayParam(args).let {
                JsonObject().apply {
                    addProperty("data", BSCurrencyHelper.formatCurrency(
                        "${it[0]}".toDouble().toLong(), "ARS", true, "${it[1]}".toDouble().toInt()))
                }
            }
            // _isNetworkReachable()
            1 -> (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .activeNetworkInfo?.isConnected == true
            // _hasLocationPermission()
            2 -> ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
            // _isLoggedIn()
            3 -> app.appSession.getUserInfo()?.isLoggedIn == true
            // debugLog(message)
            4 -> if (isInvalidArgs(args, 1)) null else Logger2.d("JS: ${getArrayParam(args)[0]}")
            // valueForFT(name): whether the feature toggle is on
            5 -> if (isInvalidArgs(args, 1)) false
                else app.appSession.getFeatureToggleManager().isFeatureOn("${getArrayParam(args)[0]}")
            else -> throw IllegalStateException("No JS function $id")
        }
    }

    companion object {
        @JvmField val arsEnabled = JsBridgeFunction(0)
        @JvmField val permissionCheck = JsBridgeFunction(1)
        @JvmField val networkStatus = JsBridgeFunction(2)
        @JvmField val loginStatus = JsBridgeFunction(3)
        @JvmField val debugLog = JsBridgeFunction(4)
        @JvmField val stringCheck = JsBridgeFunction(5)
    }
}
