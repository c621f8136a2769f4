package com.dalveren.core.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.imageloader.transformation.Transformation

/**
 * Immutable snapshot created by RequestBuilder.buildRequest. A null option means it was never set
 * on the builder. The builder fills the constructor by position, so same-typed neighbours such as
 * overrideHeight and overrideWidth must not be reordered.
 */
data class ImageRequest<TranscodeType>(
    val baseContext: ComponentContext,
    val context: Context,
    val transcodeClass: Class<TranscodeType>,
    val source: Any?,
    val modelLoader: DataFetcher<*>?,
    val thumbnailRequest: ImageRequest<TranscodeType>?,
    val errorId: Int?,
    val errorDrawable: Drawable?,
    val fallbackId: Int?,
    val fallbackDrawable: Drawable?,
    val placeholderId: Int?,
    val placeholderDrawable: Drawable?,
    val overrideHeight: Int?,
    val overrideWidth: Int?,
    val optimalHeight: Int?,
    val optimalWidth: Int?,
    val skipOptimalSize: Boolean,
    val scaleType: ScaleType?,
    val transformations: ArrayList<Transformation>?,
    val diskCacheStrategy: DiskCacheStrategy?,
    val onlyRetrieveFromCache: Boolean?,
    val skipMemoryCache: Boolean?,
    val timeoutMs: Int?,
    val diskCacheChoice: String?,
    val memoryCacheChoice: String?,
    val decodeFormat: DecodeFormat?,
    val rotationDegrees: Int?,
    // animation
    val dontAnimate: Boolean?,
    val crossFadeDurationMs: Long?,
    val priority: Priority?,
    // listener
    val requestListeners: ArrayList<ImageListener<TranscodeType>>?,
    // extra
    val extraInfo: ExtraInfo?,
    val trackingRequestListeners: java.util.ArrayList<LoadListener<TranscodeType>>?
) {
    /**
     * Prints every field under the name "Request". thumbnailRequest is printed through its own
     * toString, so a chain of thumbnails nests recursively in the output.
     */
    override fun toString(): String {
        return "Request(baseContext=$baseContext, context=$context, transcodeClass=$transcodeClass, source=$source, modelLoader=$modelLoader, thumbnailRequest=$thumbnailRequest, errorId=$errorId, errorDrawable=$errorDrawable, fallbackId=$fallbackId, fallbackDrawable=$fallbackDrawable, placeholderId=$placeholderId, placeholderDrawable=$placeholderDrawable, overrideHeight=$overrideHeight, overrideWidth=$overrideWidth, optimalHeight=$optimalHeight, optimalWidth=$optimalWidth, skipOptimalSize=$skipOptimalSize, scaleType=$scaleType, transformations=$transformations, diskCacheStrategy=$diskCacheStrategy, onlyRetrieveFromCache=$onlyRetrieveFromCache, skipMemoryCache=$skipMemoryCache, timeoutMs=$timeoutMs, diskCacheChoice=$diskCacheChoice, memoryCacheChoice=$memoryCacheChoice, decodeFormat=$decodeFormat, rotationDegrees=$rotationDegrees, dontAnimate=$dontAnimate, crossFadeDurationMs=$crossFadeDurationMs, priority=$priority, requestListeners=$requestListeners, extraInfo=$extraInfo, trackingRequestListeners=$trackingRequestListeners)"
    }
}
