/*
 * Rewrites image loader requests so that URLs on the hosts listed in the image rescale settings
 * ask for a thumbnail close to the target view size. rewriteImageUrl checks the model type and the
 * URL host, then passes each target dimension through snapToPresetSize. That method reads the
 * preset sizes and rounding mode from the settings store on every call and picks one preset from a
 * sorted set.
 */
package com.dalveren.app.util

import android.net.Uri
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.setting.ImageRescaleConfig
import com.dalveren.core.imageloader.InterceptorRequest
import java.net.URL
import java.util.TreeSet

object ImageUrlUtils {

    // Maps a requested size onto one of the configured preset sizes (clamped to 50..2000)
    @JvmStatic
    fun snapToPresetSize(size: Int): Int {

        val store = ShopeeApplication.get().appSession.settingConfigStore()
        val config = store.imageRescaleConfig
        val presetSizes = config.presetSizes.map {
            when {
                it.toInt() < 50 -> 50
                it.toInt() > 2000 -> 2000
                else -> it.toInt()
            }
        }.let {
            // An empty configured list falls back to the default presets, which do not go through
            // the clamping above.
            if (it.isEmpty()) ImageRescaleConfig.DEFAULT.presetSizes else it
        }
        // Clamped values that coincide, such as 10 and 40 both becoming 50, collapse into one
        // entry here.
        val presetSizeTree = TreeSet(presetSizes)
        // Any value other than 0 or 1 selects nearest rounding.
        val roundLogic = config.roundLogic

        // Exact matches and out-of-range sizes are settled first, so the rounding branches only
        // see a size strictly between the smallest and largest preset, where ceiling, floor,
        // higher and lower always find a value.
        return when {
            presetSizeTree.contains(size) -> size

            size > presetSizeTree.last() -> presetSizeTree.last()

            size < presetSizeTree.first() -> presetSizeTree.first()

            else -> when (roundLogic) {

                0 -> presetSizeTree.ceiling(size) // round up

                1 -> presetSizeTree.floor(size) // round down

                else -> { // round nearest
                    val sizeGreater = presetSizeTree.higher(size)
                    val deltaUp = kotlin.math.abs(sizeGreater - size)

                    val sizeLess = presetSizeTree.lower(size)
                    val deltaDown = kotlin.math.abs(sizeLess - size)

                    // Ties go down: with presets 100 and 300, a size of 200 gives 100, while 201
                    // gives 300.
                    if (deltaDown <= deltaUp) sizeLess else sizeGreater
                }
            }
        }
    }

    // Rewrites image URLs of accepted domains to request a thumbnail sized for the target view
    @JvmStatic
    fun rewriteImageUrl(
        interceptorRequest: InterceptorRequest
    ): Any? {

        // Only String and Uri models are rewritten; any other model object is returned as it is.
        val isLegacyUri = interceptorRequest.model !is String && interceptorRequest.model !is Uri
        if (isLegacyUri) return interceptorRequest.model

        val imageUrl = interceptorRequest.model.toString()
        val targetWidth = interceptorRequest.targetWidth
        val targetHeight = interceptorRequest.targetHeight
        // Any exception here, such as a string that URL cannot parse, counts as a non-matching
        // host, and the URL comes back unchanged.
        val isShopeeImage = try {
            val imageDomain = URL(imageUrl).host
            val store = ShopeeApplication.get().appSession.settingConfigStore()
            // Blank entries are dropped, and if none remain the default domain list is used.
            val acceptableDomains = store.imageRescaleConfig.acceptableDomains.filter {
                it.isNotBlank()
            }.let {
                if (it.isEmpty()) ImageRescaleConfig.DEFAULT.acceptableDomains else it
            }
            imageDomain in acceptableDomains
        } catch (e: Exception) {
            false
        }
        // Both target dimensions must be positive; a width of 0 leaves the URL untouched.
        val shouldRescale = isShopeeImage && targetWidth > 0 && targetHeight > 0
        return if (shouldRescale) {
            val width = snapToPresetSize(targetWidth)
            val height = snapToPresetSize(targetHeight)
            // Every "/file/" is replaced: targets snapped to 200 and 250 turn ".../file/abc" into
            // ".../img/p/tn200x250-limit/file/abc", and a URL without "/file/" is returned as is.
            imageUrl.replace("/file/", "/img/p/tn${width}x$height-limit/file/")
        } else imageUrl
    }
}
