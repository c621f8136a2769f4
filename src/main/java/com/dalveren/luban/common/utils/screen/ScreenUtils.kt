/*
 * Captures a downscaled screenshot of an Activity's decor view and hands it, with the capture
 * start time, to a caller callback. calculateScale picks one factor for both sides so the output
 * area stays near maxArea. On API 26 and up, getScreenShot copies pixels with PixelCopy and
 * receives the result asynchronously on a shared main-looper handler. On older versions it scales
 * the view's drawing cache inside a coroutine on LuBanDispatchers.fastMain. Both paths report null
 * for a zero-sized view or a thrown exception.
 */
package com.dalveren.luban.common.utils.screen

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.threads.LuBanDispatchers
import com.dalveren.luban.threads.AsyncHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * maxArea is the pixel-area budget that calculateScale aims the output bitmap at.
 */
class ScreenUtils(val maxArea: Double = 82944.0) {

    // Scale factor that keeps the screenshot area within maxArea
    fun calculateScale(width: Int, height: Int): Double {
        val screenArea = width * height
        // An area below the budget keeps full size, and an area exactly equal gives sqrt(1), the
        // same result.
        return if (screenArea < maxArea) {
            1.0
        } else {
            // For 1080x2400 the area is 2,592,000, so the scale is sqrt(0.032), about 0.1789, and
            // ceil later gives 194x430.
            sqrt(maxArea / screenArea)
        }
    }

    fun getScreenHeight(): Int {
        // This throws NullPointerException when AppContextHolder.context is null.
        return AppContextHolder.context?.resources!!.displayMetrics.heightPixels
    }

    suspend fun getScreenShot(activity: Activity, callback: (Bitmap?, Long) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val timestamp: Long = System.currentTimeMillis()
            activity.window?.let { window ->
                try {
                    val scale =
                        calculateScale(window.decorView.width, window.decorView.height)
                    // A decor view that has not been laid out has zero size. Returning here avoids
                    // Bitmap.createBitmap, which rejects non-positive dimensions.
                    if (window.decorView.width == 0 || window.decorView.height == 0) {
                        callback(null, timestamp)
                        return
                    }
                    // RGB_565 stores no alpha channel. coerceAtLeast(1) keeps each side positive
                    // after scaling.
                    val bitmap = Bitmap.createBitmap(
                        ceil((window.decorView.width * scale)).toInt().coerceAtLeast(1),
                        ceil((window.decorView.height * scale)).toInt().coerceAtLeast(1),
                        Bitmap.Config.RGB_565
                    )
                    val location = IntArray(2)
                    // The source rect is the decor view's bounds in window coordinates. PixelCopy
                    // scales that region down to fit the smaller destination bitmap.
                    window.decorView.getLocationInWindow(location)
                    val pixelCopyRect = Rect(
                        location[0],
                        location[1],
                        location[0] + window.decorView.width,
                        location[1] + window.decorView.height
                    )
                    val pixelCopyCallback = PixelCopyCallback(bitmap, timestamp, scale, this, callback)
                    // The copy is asynchronous, so this returns before any result. The outcome
                    // reaches PixelCopyCallback on uiHandler along with the scale and the caller's
                    // callback.
                    PixelCopy.request(window, pixelCopyRect, bitmap, pixelCopyCallback, uiHandler)
                } catch (t: Throwable) {
                    // Only exceptions raised while setting up the request land here, and they
                    // report a null bitmap.
                    callback(null, timestamp)
                    LubanLogger.e(TAG, t, "screenShot failed")
                }
            }
        } else {
            // Below API 26, fall back to the view's drawing cache
            GlobalScope.launch(LuBanDispatchers.fastMain) {
                val timestamp: Long = System.currentTimeMillis()
                try {
                    val window = activity.window ?: return@launch
                    // The drawing cache must be enabled before drawingCache is read, and high
                    // quality is set before it is built.
                    window.decorView.isDrawingCacheEnabled = true
                    window.decorView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
                    val scale =
                        calculateScale(window.decorView.width, window.decorView.height)
                    if (window.decorView.width == 0 || window.decorView.height == 0) {
                        callback(null, timestamp)
                        return@launch
                    }
                    // drawingCache is at full view size. createScaledBitmap with filter false
                    // makes the smaller copy without smoothing.
                    val drawingCache = window.decorView.drawingCache
                    val drawingWidth = ceil((window.decorView.width * scale)).toInt().coerceAtLeast(1)
                    val drawingHeight = ceil((window.decorView.height * scale)).toInt().coerceAtLeast(1)
                    val bitmap: Bitmap =
                        Bitmap.createScaledBitmap(
                            drawingCache,
                            drawingWidth,
                            drawingHeight,
                            false
                        )
                    // The cache is turned off again only after the scaled copy exists.
                    window.decorView.isDrawingCacheEnabled = false
                    callback(bitmap, timestamp)
                    LubanLogger.debug(TAG, "screenShot success, scale=${scale}, maxArea=${maxArea}")
                }  catch (t: Throwable) {
                    callback(null, timestamp)
                    LubanLogger.e(TAG, t, "screenShot failed")
                }
            }
        }
    }

    fun getScreenWidth(): Int {
        return AppContextHolder.context?.resources!!.displayMetrics.widthPixels
    }

    companion object {
        private const val TAG = "ScreenUtils"

        /**
         * A single main-looper handler is created on first use and shared by every ScreenUtils
         * instance.
         */
        private val uiHandler: AsyncHandler by lazy {
            AsyncHandler(Looper.getMainLooper())
        }
    }
}
