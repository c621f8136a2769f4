/*
 * Gathers load options by chained calls, on top of those inherited from RequestOptions, and turns
 * them into an ImageRequest for ImageLoader3. A RequestManager creates the builder and sets url;
 * callers then add options and listeners. A terminal call (get, into, intoTarget or buildTarget)
 * runs buildRequest and passes the result to the engine. The builder keeps its state, so each
 * terminal call captures whatever is set at that moment.
 */
package com.dalveren.core.imageloader

import android.content.Context
import android.widget.ImageView
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.imageloader.target.ImageTarget2

/**
 * TranscodeType and transcodeClass fix the result type; RequestManager passes Bitmap or Drawable.
 */
class RequestBuilder<TranscodeType>(
    val baseContext: ComponentContext,
    val context: Context,
    val engine: ImageLoader3,
    val transcodeClass: Class<TranscodeType>
) : RequestOptions<RequestBuilder<TranscodeType>>() {

    var modelLoader: DataFetcher<*>? = null
        private set
    @JvmField var url: Any? = null
    var thumbnailBuilder: RequestBuilder<TranscodeType>? = null
    var requestListeners: ArrayList<ImageListener<TranscodeType>>? = null
    var trackingRequestListeners: ArrayList<LoadListener<TranscodeType>>? = null

    /** Asks for a blocking load; stored only, since get() already blocks its caller. */
    var synchronous: Boolean? = null

    /**
     * The only-scale-down option (guess): with override, the image is reduced to fit the bounds
     * and never enlarged past its source size. Handed to the request as onlyScaleDown.
     */
    var optionEnabled: Boolean? = null

    /**
     * Creates the list on first use and keeps insertion order and duplicates. The same list object
     * goes into every request built afterwards.
     */
    fun addRequestListener(requestListener: ImageListener<TranscodeType>): RequestBuilder<TranscodeType> {
        if (requestListeners == null) {
            requestListeners = ArrayList()
        }
        requestListeners!!.add(requestListener)
        return this
    }

    fun addTrackingRequestListener(requestListener: LoadListener<TranscodeType>): RequestBuilder<TranscodeType> {
        if (trackingRequestListeners == null) {
            trackingRequestListeners = ArrayList()
        }
        trackingRequestListeners!!.add(requestListener)
        return this
    }

    /**
     * Arguments are positional, so reordering ImageRequest's constructor would silently shift
     * values between options of the same type. height and width become targetHeight and
     * targetWidth, skipTransition becomes skipInterceptor, and optionEnabled becomes
     * onlyScaleDown. The thumbnail builder is built recursively into a fresh thumbnail request.
     */
    fun buildRequest(): ImageRequest<TranscodeType> {
        return ImageRequest<TranscodeType>(
            baseContext,
            context,
            transcodeClass,
            url,
            modelLoader,
            thumbnailBuilder?.buildRequest(),
            // holder设置
            errorId,
            errorDrawable, fallbackId, fallbackDrawable, placeholderId, placeholderDrawable,
            // size设置
            overrideHeight, overrideWidth, height, width,
            skipTransition, scaleType,
            transformations,
            // cache设置 (rounded corners are not offered by the options)
            diskCacheStrategy, onlyRetrieveFromCache, skipMemoryCache, timeoutMs?.toInt(), null, null,
            // 请求设置
            format, null, dontAnimate,
            crossFadeDurationMs, priority,
            // listener
            requestListeners,
            // extra的设置
            extras,
            // tracking
            trackingRequestListeners,
            optionEnabled
        )
    }

    /**
     * Java callers must handle the Exception that loadSync may throw.
     */
    @Throws(Exception::class)
    fun get(): TranscodeType {
        return engine.loadSync<TranscodeType>(buildRequest())
    }

    fun into(imageView: ImageView) {
        engine.into(imageView, buildRequest())
    }

    fun intoTarget(target: ImageTarget2<TranscodeType>) {
        engine.intoTarget(target, buildRequest())
    }

    fun buildTarget(): ImageTarget2<TranscodeType> {
        return engine.buildTarget(buildRequest())
    }

    fun setModelLoader(modelLoader: DataFetcher<*>): RequestBuilder<TranscodeType> {
        this.modelLoader = modelLoader
        return this
    }
}
