/*
 * Takes a one-time snapshot of device identity and capacity: build fields, a combined device name,
 * the Wi-Fi and Bluetooth addresses, the Android ID, total RAM and storage, and screen size. Every
 * value is fixed in the constructor, so reading fresh values needs a new instance. A failed lookup
 * gives a sentinel ("-1", -1 or 0) instead of throwing, and a missing permission gives "-2".
 */
package com.dalveren.libdeviceinfo.common.v1

import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.view.WindowManager
import androidx.core.content.ContextCompat

/**
 * Desc   :Get the information of Phone
 */
class DeviceProfile(context: Context) {

    /**
     * 手机基础信息(manufacturer, model, hardware)
     */
    val manufacturer: String = Build.MANUFACTURER ?: ""
    private val model: String
    val hardware: String = Build.HARDWARE ?: ""
    val product: String = Build.PRODUCT ?: ""
    private val brand: String = Build.BRAND ?: ""

    /**
     * 手机终端地址信息（deviceName, macAddress, bluetoothAddress, androidId）
     */
    val deviceName: String  // 设备信息
    private val macAddress: String  // mac 地址  -1:发生异常，-2:没权限
    private val bluetoothAddress: String    // 蓝牙地址
    private val androidId: String   // AndroidID信息

    /**
     * 固件信息 systemInfo
     */
    private val buildTime = Build.TIME/1000  // 固件编译时间(unix时间戳, 单位：s)
    val totalMemoryKB: Long  // 内存总容量(单位：KB)
    val totalStorageMB: Long // 磁盘总容量(单位：MB)
    val screenWidth: Int
    val screenHeight: Int

    /**
     * Runs after the property initializers above, so manufacturer is already set when deviceName
     * is derived.
     */
    init {
        // 获取手机型号(没有品牌名的添加品牌名)
        model = Build.MODEL ?: ""
        // Avoids repeating the brand: "Google" with "Pixel 7" gives "Google Pixel 7", while
        // "samsung" with "samsung SM-A1" keeps the model alone. The prefix test is case-sensitive,
        // and trim removes the space when one part is empty.
        deviceName = if ("" != manufacturer && "" != model && model.startsWith(manufacturer)) {
            model
        } else {
            "$manufacturer $model".trim()
        }

        // 获取手机Mac地址
        val permissionState = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            context.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE") == PackageManager.PERMISSION_GRANTED
        else
            ContextCompat.checkSelfPermission(
                context, "android.permission.ACCESS_WIFI_STATE"
            ) == PackageManager.PERMISSION_GRANTED
        macAddress = if (!permissionState) "-2"  // 权限不足

        else try {
            val wifi = context
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            val info = wifi.connectionInfo
            // A null address becomes an empty string, which keeps it apart from the "-1" error
            // value.
            info.macAddress ?: ""

        } catch (e: Exception) {
            e.printStackTrace()
            "-1"
        }

        // 获取蓝牙Mac地址
        bluetoothAddress = try {
            // Runs inside the try, so an exception from the permission check also gives "-1".
            val permissionState2 = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                context.checkCallingOrSelfPermission("android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED
            else
                ContextCompat.checkSelfPermission(context,"android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED
                // Despite its indentation, this if is a separate statement; as the last expression
                // of the try block, it supplies bluetoothAddress.
                if (permissionState2) {
                    BluetoothAdapter.getDefaultAdapter()?.address ?: ""
                } else "-2"
        } catch (e: Exception) {
            e.printStackTrace()
            "-1"
        }

        // 获取AndroidID信息
        androidId = try {
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            "-1"
        }

        // 获取内存总容量
        val memoryCapacity = try {
            val mi = ActivityManager.MemoryInfo()
            val activityManager = (context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            activityManager.getMemoryInfo(mi)
            mi.totalMem
        } catch (e: Exception) {
            e.printStackTrace()
            -1L
        }
        // Converts bytes to KB by integer division, so 8589934592 becomes 8388608; the -1 failure
        // value divides to 0.
        totalMemoryKB = memoryCapacity / 1024

        // 获取磁盘总容量
        val storageCapacity = try {
            val dataDir = Environment.getDataDirectory()
            val stat = StatFs(dataDir.path)
            val blockSize: Long = stat.blockSizeLong
            val blockCount: Long = stat.blockCountLong
            blockSize * blockCount
        } catch (e: Exception) {
            e.printStackTrace()
            -1L
        }
        // For example, 4096-byte blocks times 16000000 blocks is 65536000000 bytes, which becomes
        // 62500 MB; a failure's -1 truncates to 0.
        totalStorageMB = storageCapacity / 1024 / 1024

        // 获取屏幕宽度

        screenWidth = try {
            val windowManager = (context
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            // Pixel width of the default display; each dimension looks up WindowManager on its own
            // and falls back to -1 separately.
            windowManager.defaultDisplay.width
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }

        // 获取屏幕高度
        screenHeight = try {
            val windowManager = (context
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            windowManager.defaultDisplay.height
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }

    }


    fun getBrand():String{
        return brand
    }
    fun getModel():String{
        return model
    }

}
