/*
 * Carries one image load as a set of read-only properties that RequestBuilder.buildRequest fills
 * and hands to the ImageLoader3 engine. Most options are nullable, and buildRequest always leaves
 * pageName, sceneName and roundedCorners null. thumbnailRequest nests a whole second request of
 * the same result type, so requests can form a chain.
 */
package com.dalveren.core.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.imageloader.transformation.Transformation

/**
 * As a data class it gets equals, hashCode and copy over all constructor properties. Lists and
 * drawables are held as passed, not copied, so adding to the builder's listener list after
 * buildRequest also changes this request's list. onlyScaleDown is the only parameter with a
 * default, so callers may leave it out.
 */
data class ImageRequest<TranscodeType>(
    val baseContext: ComponentContext,
    val context: Context,
    val transcodeClass: Class<TranscodeType>,
    val source: Any?,
    val modelLoader: DataFetcher<*>?,
    val thumbnailRequest: ImageRequest<TranscodeType>?,
    val errorResId: Int?,
    val errorDrawable: Drawable?,
    val fallbackResId: Int?,
    val fallbackDrawable: Drawable?,
    val placeholderResId: Int?,
    val placeholderDrawable: Drawable?,
    val overrideHeight: Int?,
    val overrideWidth: Int?,
    val targetHeight: Int?,
    val targetWidth: Int?,
    val skipInterceptor: Boolean,
    val scaleType: ScaleType?,
    val transformations: ArrayList<Transformation>?,
    val diskCacheStrategy: DiskCacheStrategy?,
    val onlyRetrieveFromCache: Boolean?,
    val skipMemoryCache: Boolean?,
    val timeout: Int?,
    val pageName: String?,
    val sceneName: String?,
    val decodeFormat: DecodeFormat?,
    val roundedCorners: Int?,
    // animation
    val disableAnimation: Boolean?,
    val crossFadeDuration: Long?,
    val priority: Priority?,
    // listener
    val requestListeners: ArrayList<ImageListener<TranscodeType>>?,
    // extra
    val extraInfo: ExtraInfo?,
    val loadListeners: java.util.ArrayList<LoadListener<TranscodeType>>?,
    // only scale down: never decoded larger than the source
    val onlyScaleDown: Boolean? = null
) {
    /**
     * Replaces the generated text and prints under the name Request. thumbnailRequest is printed
     * through its own toString, so a thumbnail chain comes out nested.
     */
    override fun toString(): String {
        return "Request(baseContext=$baseContext, context=$context, transcodeClass=$transcodeClass, source=$source, modelLoader=$modelLoader, thumbnailRequest=$thumbnailRequest, errorResId=$errorResId, errorDrawable=$errorDrawable, fallbackResId=$fallbackResId, fallbackDrawable=$fallbackDrawable, placeholderResId=$placeholderResId, placeholderDrawable=$placeholderDrawable, overrideHeight=$overrideHeight, overrideWidth=$overrideWidth, targetHeight=$targetHeight, targetWidth=$targetWidth, skipInterceptor=$skipInterceptor, scaleType=$scaleType, transformations=$transformations, diskCacheStrategy=$diskCacheStrategy, onlyRetrieveFromCache=$onlyRetrieveFromCache, skipMemoryCache=$skipMemoryCache, timeout=$timeout, pageName=$pageName, sceneName=$sceneName, decodeFormat=$decodeFormat, roundedCorners=$roundedCorners, disableAnimation=$disableAnimation, crossFadeDuration=$crossFadeDuration, priority=$priority, requestListeners=$requestListeners, extraInfo=$extraInfo, loadListeners=$loadListeners)"
    }
}
