/*
 * Measures the sizes of three image cache folders under the application's cache directory and
 * hands a three-line KB summary to MemoryInfoDisplayUpdater on the UI thread. As a TimerTask, it
 * runs on the Timer's background thread, so the disk walk stays off the UI thread.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.text.SpannableStringBuilder
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.sdk.directorySize
import java.io.File
import java.util.TimerTask

internal class CacheSizeTask : TimerTask() {
    override fun run() {
        val sb = SpannableStringBuilder()
        val imgCacheDirPath =
            ShopeeApplication.get().cacheDir.absolutePath + "/" + "image_cache"
        var imgCacheSize: Long = 0
        imgCacheSize = directorySize(File(imgCacheDirPath))
        // Integer division truncates, so a 1,500-byte folder shows as "1KB" and anything under
        // 1,024 bytes shows as "0KB".
        sb.append("image_cache: ").append((imgCacheSize / 1024).toString()).append("KB")
        val shopeePicassoCacheDirPath =
            ShopeeApplication.get().cacheDir.absolutePath + "/" + "shopee_picasso_cache"
        var shopeePicassoCacheSize: Long = 0
        shopeePicassoCacheSize = directorySize(File(shopeePicassoCacheDirPath))
        sb.append("\nshopee_picasso_cache: ")
            .append((shopeePicassoCacheSize / 1024).toString()).append(
                "KB"
            )
        val imageManagerDiskCacheDirPath =
            ShopeeApplication.get().cacheDir.absolutePath + "/" + "image_manager_disk_cache"
        var imageManagerDiskCacheSize: Long = 0
        imageManagerDiskCacheSize = directorySize(File(imageManagerDiskCacheDirPath))
        sb.append("\nimage_manager_disk_cache: ")
            .append((imageManagerDiskCacheSize / 1024).toString()).append(
                "KB"
            )

        // show the result on the UI thread
        UiThreadUtil.runOnUiThread(MemoryInfoDisplayUpdater(sb))
    }
}
