/*
 * Builds a per-loader Glide instance and turns the library's ImageRequest objects into Glide
 * RequestBuilders, then starts them into an ImageView, a caller target, a preload target or a
 * blocking future. The lazy glide property is the shared state: it is first created by whichever
 * method touches it, and it takes executors, pools and possibly the disk and memory cache from
 * GlideComponents2. On a request, createRequestBuilderWithInterceptor may first rewrite the source
 * through config's interceptor. createRequestBuilder then maps every request field onto Glide
 * options and listeners. The load methods add monitoring listeners and call into(), while
 * targetRequests links caller targets to Glide targets so cancelRequest can clear them later.
 */
package com.dalveren.core.imageloader.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.imageloader.DataSource
import com.dalveren.core.imageloader.DecodeFormat
import com.dalveren.core.imageloader.DiskCacheStrategy
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.core.imageloader.ImageLoader3
import com.dalveren.core.imageloader.ImageRequest
import com.dalveren.core.imageloader.Priority
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.core.imageloader.DataFetcher
import com.dalveren.core.imageloader.transformation.CenterCropTransformation
import com.dalveren.core.imageloader.transformation.CenterInsideTransformation
import com.dalveren.core.imageloader.transformation.FitCenterTransformation
import com.dalveren.core.imageloader.target.ImageViewTarget
import com.dalveren.core.imageloader.target.ImageTarget2
import com.dalveren.core.imageloader.glide.modelloader.WrapperModelLoaderFactory
import com.dalveren.core.imageloader.glide.modelloader.ModelWrapper
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.shopeetask.ImageLoadErrorReporter
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.InterceptorRequest
import com.dalveren.core.imageloader.UrlWithHeaders
import com.dalveren.ar.R
import com.bumptech.glide.request.target.Target as GlideTarget
import java.lang.ref.WeakReference
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.WeakHashMap
import java.util.concurrent.ExecutionException

/**
 * Image loader backed by its own Glide instance, built lazily on first use. Executors, bitmap pool
 * and array pool come from the shared GlideComponents, while disk and memory caches are per-loader
 * only when config sets them. Public operations other than loadSync and clearMemory report
 * exceptions to ImageLoaderManager.hook instead of throwing.
 */
class GlideImageLoader(
        val appContext: Context,
        val hooks: GlideComponents?,
        val config: ImageLoaderConfig?,
        val baseContext: ComponentContext
) : ImageLoader3 {

    /**
     * Written by loadIntoTarget and read and removed by cancelRequest. Keys are weak, so a caller
     * target that is no longer referenced drops out. The value is also weak, so the Glide target
     * can be collected and get() then returns null.
     */
    val targetRequests: WeakHashMap<ImageTarget2<*>, WeakReference<GlideTarget<*>>> = WeakHashMap()
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls build one Glide. Every
     * method that reads glide, including the glide() accessor, can trigger the whole setup below.
     */
    private val glide: com.bumptech.glide.Glide by lazy {
        val builder = com.bumptech.glide.GlideBuilder()
        builder.setDiskCacheExecutor(GlideComponents2.getInstance(appContext).diskCacheExecutor.value)
        builder.setSourceExecutor(GlideComponents2.getInstance(appContext).sourceExecutor.value)

        val diskCache = config?.diskCacheInfo

        if (diskCache != null) {
            // A config disk cache without a name gets a directory keyed by the base context id, so
            // loaders with different ids keep separate caches. For example, id 7 gives
            // "image_manager_disk_cache_7".
            val internalPath = diskCache.diskCacheName ?: ("image_manager_disk_cache_" + baseContext.id)
            val diskCacheFactory = com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(appContext, internalPath, (diskCache.diskCacheSize))
            builder.setDiskCache(diskCacheFactory)
        } else {
            val globalDiskCache = ImageLoaderManager.diskCacheInfo
            val globalConfig = GlideComponents2.getInstance(appContext)

            // The shared factory is created only once, by the first loader without its own disk
            // cache config, using the global disk cache info at that moment. Later loaders reuse
            // it even if ImageLoaderManager.diskCacheInfo has changed since.
            if (globalConfig.diskCacheFactory == null) {
                if (globalDiskCache != null) {
                    val customCacheDirectoryPath: String? = globalDiskCache.diskCacheName
                    // A null or empty global name falls back to the plain default directory name.
                    val internalPath = if (customCacheDirectoryPath == null || customCacheDirectoryPath.isEmpty()) "image_manager_disk_cache" else customCacheDirectoryPath
                    globalConfig.diskCacheFactory = com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(globalConfig.context, internalPath, globalDiskCache.diskCacheSize)
                } else {
                    // No global info either: default directory with DISK_CACHE_DEFAULT_SIZE.
                    globalConfig.diskCacheFactory = com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(globalConfig.context, "image_manager_disk_cache", DISK_CACHE_DEFAULT_SIZE)
                }
            }
            builder.setDiskCache(globalConfig.diskCacheFactory!!)
        }

        val memorySizeMB = config?.memoryCacheSize

        if (memorySizeMB != null) {
            // A config size gives this loader a private MonitoredMemoryCache that reports to
            // hooks, so its entries are not seen by other loaders.
            val memoryCache = MonitoredMemoryCache(memorySizeMB.toLong(), hooks)
            builder.setMemoryCache(memoryCache)
        } else {
            // The shared memory cache is used here. Its listener is overwritten with this loader's
            // hooks, possibly null, which replaces whatever listener an earlier loader set on the
            // same cache.
            val memoryCache = GlideComponents2.getInstance(appContext).memoryCache.value
            (memoryCache as MonitoredMemoryCache).listener = hooks
            builder.setMemoryCache(memoryCache)
        }

        val preferType = config?.decodeFormat
        // Stays null unless a decode format or a network timeout is configured; with neither,
        // Glide's own default request options are used.
        var option: com.bumptech.glide.request.RequestOptions? = null

        if (preferType != null) {
            option = com.bumptech.glide.request.RequestOptions()
            when (preferType) {
                DecodeFormat.PREFER_ARGB_8888 -> option.format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
                DecodeFormat.PREFER_RGB_565 -> option.format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
            }
        }

        val netTimeoutConfig = config?.networkTimeoutMs
        if (netTimeoutConfig != null) {
            if (option == null) {
                option = com.bumptech.glide.request.RequestOptions()
            }
            // The configured timeout in milliseconds is stored as a default option, which every
            // request of this Glide inherits unless the request sets its own timeout.
            option.set(com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.TIMEOUT, netTimeoutConfig.toInt())
        }

        if (option != null) {
            builder.setDefaultRequestOptions(option)
        }

        // Animation executor, bitmap pool and array pool are always the shared ones, so
        // clearMemory on any loader also empties these pools for the others.
        builder.setAnimationExecutor(GlideComponents2.getInstance(appContext).animationExecutor.value)
        builder.setBitmapPool(GlideComponents2.getInstance(appContext).bitmapPool.value)
        builder.setArrayPool(GlideComponents2.getInstance(appContext).arrayPool.value)
        val applicationContext = appContext.applicationContext
        // A Glide of this loader's own, from its builder (GlideBuilder.build, which Glide keeps to its package):
        // Glide.init would tear down the Glide before it, shutting the executors that every loader shares.
        val glide = com.bumptech.glide.GlideBuilder::class.java.getDeclaredMethod("build", Context::class.java).also { it.isAccessible = true }.invoke(builder, applicationContext) as com.bumptech.glide.Glide
        // Lets this Glide receive trim-memory and low-memory callbacks, since it is not built
        // through Glide's own singleton setup.
        applicationContext.registerComponentCallbacks(glide)
        val okHttpClient = config?.okHttpClient
        if (hooks != null) {
            // Runs before the OkHttp replace below, so a GlideUrl-to-InputStream loader registered
            // by hooks is overwritten when config supplies an OkHttp client.
            hooks.registerComponents(glide.context, glide, glide.registry)
        }

        if (okHttpClient != null) {
            if (hooks != null) {
                // newBuilder derives a client from the configured one and adds the hooks
                // interceptor and an event listener factory tied to this Glide and loader. Only
                // this derived client is used for image fetches.
                okHttpClient.newBuilder()
                        .addInterceptor(hooks.interceptor)
                        .eventListenerFactory(CompositeEventListenerFactory(okHttpClient, glide, this))
                        .build().let {
                            // replace removes every registered GlideUrl-to-InputStream loader and
                            // installs only the given one, so all URL fetches of this Glide go
                            // through the OkHttp client.
                            glide.registry.replace(
                                    com.bumptech.glide.load.model.GlideUrl::class.java,
                                    InputStream::class.java,
                                    hooks.buildApmOkHttpUrlLoaderFactory(it)
                            )
                        }
            } else {
                // Without hooks the configured client is used as is, with no interceptor or event
                // listener added.
                glide.registry.replace(
                        com.bumptech.glide.load.model.GlideUrl::class.java,
                        InputStream::class.java,
                        com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(okHttpClient)
                )
            }
        }

        // Prepend the wrapper model loader so it is tried before the default ones.
        val registry = glide.registry
        val wrapperModelLoaderFactory = WrapperModelLoaderFactory()
        // prepend puts this entry ahead of every entry registered earlier, including any added by
        // hooks.registerComponents above.
        registry.prepend(ModelWrapper::class.java, ByteBuffer::class.java, wrapperModelLoaderFactory)
        // The lazy value: the fully configured Glide.
        glide
    }

    /**
     * Reports download success or failure to the performance monitor for loads started by
     * loadIntoTarget. It is attached only when imageTarget is an ImageViewTarget, so the cast in
     * each callback always holds.
     */
    class TargetListener<TranscodeType>(val imageRequest: ImageRequest<TranscodeType>, val imageTarget: ImageTarget2<*>) : com.bumptech.glide.request.RequestListener<TranscodeType> {
        override fun onLoadFailed(p0: com.bumptech.glide.load.engine.GlideException?, p1: Any?, p2: GlideTarget<TranscodeType>?, p3: Boolean): Boolean {
            AppUtils.run { imageRequest.notifyImagePerformanceOnDownloadFailedEventListeners(ImageLoaderManager.monitor, (imageTarget as ImageViewTarget).view as ImageView) }
            // Returning false leaves the event unhandled, so Glide still delivers the failure to
            // the target.
            return false
        }

        override fun onResourceReady(p0: TranscodeType, p1: Any?, p2: GlideTarget<TranscodeType>?, p3: com.bumptech.glide.load.DataSource?, p4: Boolean): Boolean {
            AppUtils.run { imageRequest.notifyImagePerformanceOnDownloadSuccessEventListeners(ImageLoaderManager.monitor, (imageTarget as ImageViewTarget).view as ImageView) }
            return false
        }
    }

    /**
     * Same monitoring as TargetListener, but for loads started straight into an ImageView by
     * loadIntoImageView.
     */
    class ImageViewListener<TranscodeType>(val imageRequest: ImageRequest<TranscodeType>, val imageView: ImageView) : com.bumptech.glide.request.RequestListener<TranscodeType> {
        override fun onLoadFailed(p0: com.bumptech.glide.load.engine.GlideException?, p1: Any?, p2: GlideTarget<TranscodeType>?, p3: Boolean): Boolean {
            AppUtils.run { imageRequest.notifyImagePerformanceOnDownloadFailedEventListeners(ImageLoaderManager.monitor, imageView) }
            return false
        }

        override fun onResourceReady(p0: TranscodeType, p1: Any?, p2: GlideTarget<TranscodeType>?, p3: com.bumptech.glide.load.DataSource?, p4: Boolean): Boolean {
            AppUtils.run { imageRequest.notifyImagePerformanceOnDownloadSuccessEventListeners(ImageLoaderManager.monitor, imageView) }
            return false
        }

    }

    /**
     * Forwards Glide results to the request's own listeners. createRequestBuilder installs it with
     * listener(), and callers append their monitoring listeners after it with addListener().
     */
    class RequestCallbackListener<TranscodeType>(val imageRequest: ImageRequest<TranscodeType>) : com.bumptech.glide.request.RequestListener<TranscodeType> {
        override fun onLoadFailed(e: com.bumptech.glide.load.engine.GlideException?, model: Any?, target: GlideTarget<TranscodeType>?, isFirstResource: Boolean): Boolean {
            // loadListeners receive the full failure details, while requestListeners receive only
            // the exception.
            imageRequest.loadListeners?.forEach {
                it.onException(e, model, isFirstResource)
            }
            imageRequest.requestListeners?.forEach {
                it.onLoadFailed(e)
            }
            return false
        }

        override fun onResourceReady(resource: TranscodeType, model: Any?, target: GlideTarget<TranscodeType>?, dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean): Boolean {
            if (resource is com.bumptech.glide.load.resource.gif.GifDrawable) {
                // For GIF resources, the loop count is set from the GIF's own total iteration
                // count before any listener runs: 0 (forever) becomes -1, 3 stays 3.
                resource.setLoopCount(com.bumptech.glide.load.resource.gif.GifDrawable.LOOP_INTRINSIC)
            }
            imageRequest.loadListeners?.forEach {
                // Map Glide's data source onto the loader's own enum by position.
                val publicDataSource = when (dataSource.ordinal) {
                    0 -> DataSource.LOCAL
                    1 -> DataSource.REMOTE
                    2 -> DataSource.DATA_DISK_CACHE
                    3 -> DataSource.RESOURCE_DISK_CACHE
                    4 -> DataSource.MEMORY_CACHE
                    else -> throw NoWhenBranchMatchedException()
                }
                it.onResourceReady(resource, model, publicDataSource, isFirstResource)
            }
            imageRequest.requestListeners?.forEach {
                it.onResourceReady(resource)
            }
            // False lets Glide go on to hand the resource to the target.
            return false
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun <TranscodeType : Any> loadSync(request: ImageRequest<TranscodeType>): TranscodeType? {
        // With no view, only the request's own target size can feed the interceptor.
        val requestBuilder = createRequestBuilderWithInterceptor(request, null)

        // submit() without sizes asks for the original size. get() blocks the calling thread until
        // the load finishes; a load failure comes out as ExecutionException and is not reported to
        // the hook.
        val future = requestBuilder.submit()
        return future.get()
    }

    override fun <TranscodeType : Any> buildTarget(request: ImageRequest<TranscodeType>): ImageTarget2<TranscodeType> {
        return try {
            val requestBuilder = createRequestBuilderWithInterceptor(request, null)
            // preload() starts the load into Glide's own preload target at original size. Wrapping
            // it in PreloadTarget lets cancelRequest clear that Glide target directly.
            val target = requestBuilder.preload()

            PreloadTarget(target)
        } catch (ex: Exception) {
            val errorHandler = ImageLoaderManager.hook
            if (errorHandler != null) {
                (errorHandler as ImageLoadErrorReporter).reportError(ex)
            }
            // On any failure the caller still gets a target. Passing it to cancelRequest finds no
            // map entry and clears null, which Glide ignores.
            EmptyTarget<TranscodeType>()
        }
    }

    override fun <TranscodeType : Any> intoTarget(target: ImageTarget2<TranscodeType>, request: ImageRequest<TranscodeType>) {
        try {
            loadIntoTarget(target, request)
        } catch (ex: Exception) {
            val errorHandler = ImageLoaderManager.hook
            if (errorHandler != null) {
                (errorHandler as ImageLoadErrorReporter).reportError(ex)
            }
        }
    }

    override fun cancelRequest(target: ImageTarget2<*>, context: Context) {
        try {
            if (target is PreloadTarget<*>) {
                // A preload target carries its Glide target itself and never goes through
                // targetRequests.
                AppUtils.getRequestManager(glide, context).clear(target.glideTarget)
            } else {
                // Removing the entry stops it from lingering in the map. If the weak Glide target
                // was already collected, null is cleared and Glide does nothing.
                AppUtils.getRequestManager(glide, context).clear(targetRequests.remove(target)?.get())
            }
        } catch (ex: Exception) {
            val errorHandler = ImageLoaderManager.hook
            if (errorHandler != null) {
                (errorHandler as ImageLoadErrorReporter).reportError(ex)
            }
        }
    }

    /**
     * Exceptions from building or starting the request, including the crossfade transcode check,
     * are reported to the hook and not thrown.
     */
    override fun <TranscodeType : Any> into(imageView: ImageView, request: ImageRequest<TranscodeType>) {
        try {
            loadIntoImageView(imageView, request)
        } catch (ex: Exception) {
            val errorHandler = ImageLoaderManager.hook
            if (errorHandler != null) {
                (errorHandler as ImageLoadErrorReporter).reportError(ex)
            }
        }
    }

    override fun onContextAttached(context: Context) {
        try {
            // Resumes the requests of the request manager AppUtils returns for this context.
            AppUtils.getRequestManager(glide, context).resumeRequests()
        } catch (e: Exception) {
            val errorHandler = ImageLoaderManager.hook
            if (errorHandler != null) {
                (errorHandler as ImageLoadErrorReporter).reportError(e)
            }
        }
    }

    /**
     * Unlike the other request-manager operations, this one has no try/catch, so failures reach
     * the caller.
     */
    override fun resumeRequests() {
        val glideInstance = glide
        // Throws when called off the main thread. This check runs after the glide read above, so a
        // first call from a background thread still builds the Glide before failing.
        com.bumptech.glide.util.Util.assertMainThread()
        AppUtils.getRequestManager(glideInstance, appContext).resumeRequests()
    }

    override fun clearMemory() {
        // Glide clears its memory cache, bitmap pool and array pool. The pools are shared, and the
        // memory cache is shared unless config set a size.
        glide.clearMemory()
    }

    override fun pauseRequests(context: Context) {
        try {
            // Pauses requests only for the request manager of the given context.
            AppUtils.getRequestManager(glide, context).pauseRequests()
        } catch (e: Exception) {
            val errorHandler = ImageLoaderManager.hook
            if (errorHandler != null) {
                (errorHandler as ImageLoadErrorReporter).reportError(e)
            }
        }
    }

    override fun loadInto(imageView: ImageView, context: Context) {
        try {
            // clear(View) cancels the request Glide has tied to imageView and releases its
            // resource; nothing new is loaded.
            AppUtils.getRequestManager(glide, context).clear(imageView)
        } catch (e: Exception) {
            val errorHandler = ImageLoaderManager.hook
            if (errorHandler != null) {
                (errorHandler as ImageLoadErrorReporter).reportError(e)
            }
        }
    }

    /** Builds the Glide request for an image request, including its thumbnail request.  */
    @Suppress("UNCHECKED_CAST")
    fun <TranscodeType> createRequestBuilder(
            imageRequest: ImageRequest<TranscodeType>
    ): com.bumptech.glide.RequestBuilder<TranscodeType> {
        // A UrlWithHeaders source becomes a GlideUrl carrying its headers; a null header map gives
        // a GlideUrl with no extra headers. Any other source, including null, is loaded as it is.
        val anyModel = (imageRequest.source as? UrlWithHeaders)?.let { urlWithHeaders ->
            val builder = com.bumptech.glide.load.model.LazyHeaders.Builder()
            // mapValues is used only for its side effect of adding each key and value pair to the
            // header builder.
            urlWithHeaders.headers?.mapValues { builder.addHeader(it.key, it.value) }
            com.bumptech.glide.load.model.GlideUrl(urlWithHeaders.url, builder.build())
        } ?: imageRequest.source
        val requestManager = AppUtils.getRequestManager(glide, imageRequest.context)
        // The transcode class decides what the request decodes to, such as Bitmap or Drawable,
        // which later drives the crossfade branch.
        val requestBuilder: com.bumptech.glide.RequestBuilder<TranscodeType> =
                requestManager.`as`(imageRequest.transcodeClass)

        // model loader
        imageRequest.modelLoader?.let { modelLoader -> // use the model loader only when it accepts the source's class,
            // otherwise load the model directly
            val anyModelLoader = modelLoader as DataFetcher<Any>
            // The wrapper is used only when the source is non-null, its class fits the fetcher's
            // data class and the fetcher accepts it. For example, data class CharSequence and a
            // String source pass the class check. The wrapper holds the raw source, not the
            // GlideUrl built above.
            if (imageRequest.source != null && modelLoader.getDataClass()?.isAssignableFrom(imageRequest.source?.javaClass) == true && anyModelLoader.isLoadable(imageRequest.source!!)) {
                requestBuilder.load(ModelWrapper(anyModelLoader, imageRequest.source!!))
            } else {
                // Fallback when the fetcher does not apply: the plain model, as with no fetcher at
                // all.
                requestBuilder.load(anyModel)
                if (modelLoader.getDataClass() != imageRequest.source?.javaClass) {
                    "Mismatch ModelLoader: Loading source [" + imageRequest.source.toString() + "] with type [" + imageRequest.source?.javaClass + "] is not match with model loader [" + modelLoader.getDataClass() + "]"
                }
            }
        } ?: requestBuilder.load(anyModel)

        // The thumbnail goes through createRequestBuilder directly, so the interceptor never
        // rewrites it. A thumbnail with its own thumbnail recurses the same way.
        imageRequest.thumbnailRequest?.let { thumbnailRequest ->
            val reqBuilder = createRequestBuilder(thumbnailRequest)
            requestBuilder.thumbnail(reqBuilder)
        }
        // In Glide, setting a drawable after a resource id replaces the id, so when both are given
        // the drawable wins for error, fallback and placeholder alike.
        imageRequest.errorResId?.let { requestBuilder.error(it) }
        imageRequest.errorDrawable?.let { requestBuilder.error(it) }
        imageRequest.fallbackResId?.let { requestBuilder.fallback(it) }
        imageRequest.fallbackDrawable?.let { requestBuilder.fallback(it) }
        imageRequest.placeholderResId?.let { requestBuilder.placeholder(it) }
        imageRequest.placeholderDrawable?.let { requestBuilder.placeholder(it) }

        imageRequest.overrideWidth?.let {
            // Applied only when a width is given; a missing height becomes 0. For example, width
            // 200 with no height gives override(200, 0).
            requestBuilder.override(it, imageRequest.overrideHeight ?: 0)
        }

        imageRequest.scaleType?.let { type: ScaleType ->
            when (type) {
                ScaleType.CENTER_CROP -> requestBuilder.centerCrop()
                ScaleType.CENTER_INSIDE -> requestBuilder.centerInside()
                ScaleType.FIT_CENTER -> requestBuilder.fitCenter()
            }
        }
        // CENTER_INSIDE downsampling never scales the source up, only down.
        if (imageRequest.onlyScaleDown == true) {
            requestBuilder.downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.CENTER_INSIDE)
        }

        // Each library strategy maps one-to-one onto Glide's strategy of the same name.
        imageRequest.diskCacheStrategy?.let { type ->
            when (type) {
                DiskCacheStrategy.ALL -> requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                DiskCacheStrategy.AUTOMATIC -> requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                DiskCacheStrategy.NONE -> requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                DiskCacheStrategy.RESOURCE -> requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                DiskCacheStrategy.DATA -> requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
            }
        }

        // Both cache flags are applied only when set, so null keeps Glide's default.
        imageRequest.onlyRetrieveFromCache?.let { requestBuilder.onlyRetrieveFromCache(it) }
        imageRequest.skipMemoryCache?.let { requestBuilder.skipMemoryCache(it) }
        // A per-request timeout replaces the default set from config when the Glide was built.
        imageRequest.timeout?.let { requestBuilder.set(com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.TIMEOUT, it.toInt()) }

        // The per-request format replaces any default format from config for this request.
        imageRequest.decodeFormat?.let { type: DecodeFormat ->
            when (type) {
                DecodeFormat.PREFER_ARGB_8888 -> { requestBuilder.format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888) }
                DecodeFormat.PREFER_RGB_565 -> { requestBuilder.format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565) }
            }
        }

        imageRequest.priority?.let { type: Priority ->
            when (type) {
                Priority.IMMEDIATE -> requestBuilder.priority(com.bumptech.glide.Priority.IMMEDIATE)
                Priority.HIGH -> requestBuilder.priority(com.bumptech.glide.Priority.HIGH)
                Priority.NORMAL -> requestBuilder.priority(com.bumptech.glide.Priority.NORMAL)
                Priority.LOW -> requestBuilder.priority(com.bumptech.glide.Priority.LOW)
            }
        }

        imageRequest.roundedCorners?.let {
            requestBuilder.transform(
                    com.bumptech.glide.load.resource.bitmap.RoundedCorners(it.toInt()))
        }

        // A single transformation is always wrapped in DelegatingBitmapTransformation, even when it is one of
        // the CenterCrop, CenterInside or FitCenter instances. Only with two or more are those
        // three mapped to Glide's own classes. They are then combined in list order, and null or
        // empty lists change nothing.
        if (imageRequest.transformations == null || imageRequest.transformations.size < 1) {
            // do nothing
        } else if (imageRequest.transformations.size == 1) {
            requestBuilder.transform(
                    DelegatingBitmapTransformation(imageRequest.transformations[0]))
        } else {
            val transformations: MutableList<Any?> = ArrayList()
            for (transformation in imageRequest.transformations) {
                transformations.add(
                        if (transformation == CenterCropTransformation) com.bumptech.glide.load.resource.bitmap.CenterCrop()
                        else if (transformation == CenterInsideTransformation) com.bumptech.glide.load.resource.bitmap.CenterInside()
                        else if (transformation == FitCenterTransformation) com.bumptech.glide.load.resource.bitmap.FitCenter()
                        else DelegatingBitmapTransformation(transformation)
                )
            }
            // Cast to List<Nothing> so the mixed list of Glide and wrapped transformations fits
            // MultiTransformation's generic parameter.
            val multi = com.bumptech.glide.load.MultiTransformation<Bitmap>(transformations as List<Nothing>)
            requestBuilder.transform(
                    multi)
        }

        // listener() replaces any listener already on the builder. Callers add their monitoring
        // listeners after this with addListener, which appends.
        requestBuilder.listener(RequestCallbackListener(imageRequest))
        if (imageRequest.disableAnimation == true) {
            // Stops GIFs from being decoded as animations for this request.
            requestBuilder.set(
                    com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION,
                    /* value= */ true)
        }
        // Bitmap and Drawable transcode classes each get their own transition type. For example, a
        // File transcode class reaches the else branch and throws UnsupportedOperationException.
        imageRequest.crossFadeDuration?.let { animTime ->
            if (Bitmap::class.java.isAssignableFrom(imageRequest.transcodeClass)) {
                val transitionOptions = com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions().crossFade(
                        com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(animTime.toInt()).setCrossFadeEnabled(true).build()
                )
                requestBuilder.transition(transitionOptions as com.bumptech.glide.TransitionOptions<*, in TranscodeType>)
            } else if (Drawable::class.java.isAssignableFrom(imageRequest.transcodeClass)) {
                val transitionOptions = com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade(
                        com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(animTime.toInt()).setCrossFadeEnabled(true).build())
                requestBuilder.transition(transitionOptions as com.bumptech.glide.TransitionOptions<*, in TranscodeType>)
            } else {
                throw UnsupportedOperationException(
                        ".crossFade() is not supported for " + (imageRequest.transcodeClass.canonicalName
                                ?: imageRequest.transcodeClass.toString()))
            }
        }

        // extraInfo is stored as a request option under the hooks key. Glide options are part of
        // the cache key, so different extraInfo values give separate cache entries.
        hooks?.let { hooks ->
            hooks.modelKeyFactory.let { customOptionKey ->
                imageRequest.extraInfo?.let { customOptionValue ->
                    requestBuilder.set(customOptionKey, customOptionValue)
                }
            }
        }
        // Passes the model built above, so a UrlWithHeaders source is recorded by its GlideUrl
        // string.
        hooks?.let { hooks ->
            hooks.urlKeyFactory.let { apmExtraKey ->
                setHeaderValue(apmExtraKey, imageRequest, anyModel, requestBuilder)
            }
        }

        return requestBuilder
    }

    /**
     * Stores the model's URL text as an option for the hooks. A GlideUrl uses toStringUrl, a Uri
     * its toString and a String itself, while any other model type sets nothing.
     */
    private fun setHeaderValue(apmExtraKey: com.bumptech.glide.load.Option<String>, imageRequest: ImageRequest<*>, anyModel: Any?, requestBuilder: com.bumptech.glide.RequestBuilder<*>) {
        when (anyModel) {
            is com.bumptech.glide.load.model.GlideUrl -> {
                requestBuilder.set(apmExtraKey, anyModel.toStringUrl())
            }
            is Uri -> {
                requestBuilder.set(apmExtraKey, anyModel.toString())
            }
            is String -> {
                requestBuilder.set(apmExtraKey, anyModel)
            }
            else -> {
                // Ignore on this thing
            }
        }
    }

    /** Applies the configured request interceptor, using the target size when it is known.  */
    fun <TranscodeType : Any> createRequestBuilderWithInterceptor(
            imageRequest: ImageRequest<TranscodeType>,
            view: ImageView?
    ): com.bumptech.glide.RequestBuilder<TranscodeType> {
        // Stays the original request when there is no interceptor, when the request opts out, or
        // when the view is marked not to resize.
        var requestWithConfig = imageRequest
        if (config?.interceptor != null && !imageRequest.skipInterceptor) {
            // Int.MIN_VALUE marks a size as unknown. The interceptor receives it as is when
            // nothing better is found.
            var targetWidth = Int.MIN_VALUE
            var targetHeight = Int.MIN_VALUE
            // The request's target size wins, but only when both sides are positive. For example,
            // 300 by 0 is ignored, and the view is checked next.
            if (imageRequest.targetWidth != null && imageRequest.targetHeight != null && imageRequest.targetWidth > 0 && imageRequest.targetHeight > 0) {
                targetWidth = imageRequest.targetWidth
                targetHeight = imageRequest.targetHeight
            } else if (view != null) {
                // The measured size comes first, then layout params. Only positive values count,
                // so MATCH_PARENT (-1) and WRAP_CONTENT (-2) leave the size unknown.
                if (view.width > 0 && view.height > 0) {
                    targetWidth = view.width
                    targetHeight = view.height
                } else if (view.layoutParams != null &&
                        view.layoutParams.width > 0 &&
                        view.layoutParams.height > 0) {
                    targetWidth = view.layoutParams.width
                    targetHeight = view.layoutParams.height
                }
                // Set only once per view: whether a usable size existed on the first load into it.
                // Later loads keep that first answer even after the view is laid out.
                if (view.getTag(R.id.glide_should_resize_tag) == null) {
                    view.setTag(R.id.glide_should_resize_tag, targetWidth > 0 && targetHeight > 0)
                }
            }
            // With no view, or a view tagged true, the interceptor runs. A view tagged false skips
            // it on every load. For example, a first load into an unlaid-out 0-by-0 view marks it
            // false.
            if (view?.getTag(R.id.glide_should_resize_tag) == null ||
                    view.getTag(R.id.glide_should_resize_tag) == true) {
                val request: InterceptorRequest = InterceptorRequest(imageRequest.source, targetWidth, targetHeight)
                // The interceptor returns the source that replaces the original in the copied
                // request. All other fields are carried over unchanged.
                val interceptRequest = config.interceptor.extract(request)
                requestWithConfig =
                        ImageRequest(
                                imageRequest.baseContext,
                                imageRequest.context,
                                imageRequest.transcodeClass,
                                interceptRequest,
                                imageRequest.modelLoader,
                                imageRequest.thumbnailRequest,
                                imageRequest.errorResId,
                                imageRequest.errorDrawable,
                                imageRequest.fallbackResId,
                                imageRequest.fallbackDrawable,
                                imageRequest.placeholderResId,
                                imageRequest.placeholderDrawable,
                                imageRequest.overrideHeight,
                                imageRequest.overrideWidth,
                                imageRequest.targetHeight,
                                imageRequest.targetWidth,
                                imageRequest.skipInterceptor,
                                imageRequest.scaleType,
                                imageRequest.transformations,
                                imageRequest.diskCacheStrategy,
                                imageRequest.onlyRetrieveFromCache,
                                imageRequest.skipMemoryCache,
                                imageRequest.timeout,
                                imageRequest.pageName,
                                imageRequest.sceneName,
                                imageRequest.decodeFormat,
                                imageRequest.roundedCorners,
                                imageRequest.disableAnimation,
                                imageRequest.crossFadeDuration,
                                imageRequest.priority,
                                imageRequest.requestListeners,
                                imageRequest.extraInfo,
                                imageRequest.loadListeners,
                                imageRequest.onlyScaleDown
                        )
            }
        }
        // The interceptor is applied only to the top request here; createRequestBuilder handles
        // the thumbnail without it.
        return createRequestBuilder(requestWithConfig)
    }

    @Suppress("UNCHECKED_CAST")
    fun <TranscodeType : Any> loadIntoImageView(
            imageView: ImageView,
            imageRequest: ImageRequest<TranscodeType>
    ) {
        // The start event is sent before the builder is made, so it fires even if building then
        // throws.
        AppUtils.run { imageRequest.notifyPerformanceOnDownloadStartedEventListeners(ImageLoaderManager.monitor, imageView) }
        // Appended after the RequestCallbackListener set in createRequestBuilder, so the request's
        // own listeners are called first.
        val requestBuilder = createRequestBuilderWithInterceptor(imageRequest, imageView)
                .addListener(ImageViewListener(imageRequest, imageView))
        // into(ImageView) applies the scale-type transformation to a clone when none is set, and
        // picks the target from the transcode class (Bitmap or a Drawable type; anything else
        // throws, and load catches and reports it).
        requestBuilder.into(imageView)
    }

    fun <TranscodeType : Any> loadIntoTarget(
            imageTarget: ImageTarget2<TranscodeType>,
            imageRequest: ImageRequest<TranscodeType>
    ) {
        // ImageView-backed caller targets get a target that also knows the view; any other caller
        // target is wrapped generically.
        val target: GlideTarget<TranscodeType> = if (imageTarget is ImageViewTarget) {
            ImageViewDelegateTarget( imageTarget, imageTarget.view as ImageView)
        } else {
            DelegatingGlideTarget(
                    imageTarget
            )
        }

        // Passes the request stored on the old target to the new Glide target. Glide's into() then
        // finds it and can reuse an equivalent running request or clear the old one.
        imageTarget.oldTarget?.getTag("glide_request")?.let {
            target.setRequest(it as com.bumptech.glide.request.Request)
        }

        // Registered before the load starts, so cancelRequest can find the Glide target even while
        // the load is running.
        targetRequests[imageTarget] = WeakReference(target)

        // No view is passed, so only the request's own target size reaches the interceptor, even
        // for an ImageViewTarget.
        val requestBuilder = createRequestBuilderWithInterceptor(imageRequest, null)
        // Start monitoring and TargetListener apply only to ImageViewTarget, matching the cast
        // inside TargetListener.
        if (imageTarget is ImageViewTarget) {
            AppUtils.run { imageRequest.notifyPerformanceOnDownloadStartedEventListeners(ImageLoaderManager.monitor, imageTarget.view as ImageView) }
            requestBuilder.addListener(TargetListener(imageRequest, imageTarget))
        }

        requestBuilder.into(target)
    }

    /**
     * Returns this loader's Glide and builds it on first access.
     */
    fun glide(): com.bumptech.glide.Glide {
        return glide
    }

    companion object {
        /**
         * 250 MiB, that is 262,144,000 bytes, used only for the shared disk cache when no global
         * disk cache info exists.
         */
        private const val DISK_CACHE_DEFAULT_SIZE = 250 * 1024 * 1024L
    }
}
