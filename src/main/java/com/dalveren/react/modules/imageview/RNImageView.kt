/*
 * Shows a React Native image prop set by turning its source list into a request on an image loader
 * that draws into this view. setSource and the other setters store values and most of them set
 * needsUpdate. refreshImage builds and starts one request only while needsUpdate is true, and
 * clears the flag at the end. When there are several sources, it loads the one whose area best
 * fits the view, plus a cached near match as a thumbnail. Asset downloads for each source run in a
 * main-thread coroutine scope. Detaching cancels them, and reattaching relaunches those still
 * pending.
 */
package com.dalveren.react.modules.imageview

import android.app.Activity
import android.content.ContentResolver
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.facebook.common.util.UriUtil
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.DisplayMetricsHolder
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.views.image.ImageLoadEvent
import com.facebook.react.views.image.ImageResizeMethod
import com.facebook.react.views.imagehelper.ResourceDrawableIdHelper
import com.facebook.react.util.Constants
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.RnImageSaveTask
import com.dalveren.app.data.store.setting.ImageRescaleConfig
import com.dalveren.app.react.ReactActivity2
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.ReactImageViewCallback
import com.dalveren.app.react.ReactImageViewListener
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.imageloader.DecodeFormat
import com.dalveren.core.imageloader.ImageListener
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.RequestBuilder
import com.dalveren.react.modules.imageview.drawable.FadeDrawable
import com.dalveren.react.modules.imageview.util.AssetDownloadTask
import com.dalveren.react.modules.imageview.util.RemoteImageDispatcher
import com.dalveren.react.modules.imageview.util.SourcePair
import java.io.File
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.androidannotations.api.BackgroundExecutor

/**
 * When sourceProvider is non-null, it must be a ReactImageViewListener, because refreshImage casts
 * it to read page settings for skipTransition.
 */
open class RNImageView(
    private val reactContext: ThemedReactContext,
    private val baseContext: ComponentContext,
    private val sourceProvider: ReactSourceProvider?
) : BaseImageView(reactContext) {

    /**
     * Set only by setBitmapConfig. A blur transformation overrides it in getBestDecodeFormat.
     */
    private var decodeFormat: DecodeFormat? = null
    /**
     * Pixel sizes from setOptimalSize. They are passed to request.size only when both are greater
     * than zero.
     */
    private var optimalWidth: Int = 0
    private var optimalHeight: Int = 0
    /**
     * When both are non-null, getBestResize returns them before any screen or factor rule. They
     * matter only when refreshImage chooses size-based resizing.
     */
    internal var overrideWidth: Int? = null
    internal var overrideHeight: Int? = null
    /**
     * Null means the default: 300 ms, or 0 when the primary source used a fallback.
     */
    private var fadeDuration: Int? = null
    /**
     * Read only on API 23 and lower, where false marks each request as lazy.
     */
    private var hardwareEnabled: Boolean = false
    private var blurTransformation: IterativeBoxBlurTransformation? = null
    private var defaultDrawable: Drawable? = null
    private var loadingIndicatorDrawable: Drawable? = null

    /**
     * Both are cleared and chosen again on every refresh that passes the needsUpdate gate.
     */
    private var primarySource: ImageSource? = null
    private var secondarySource: ImageSource? = null
    /**
     * Filled by setSource in the order the source array gives.
     */
    private val sources = ArrayList<ImageSource>()
    /**
     * Built once with this view's context. The request builders for every refresh come from it.
     */
    private val imageRequestManager = ImageLoaderManager.get(baseContext)
        .with(context)
    /**
     * The gate for refreshImage. Setters, size changes and finished asset downloads set it; a
     * refresh that gets past its early returns clears it.
     */
    internal var needsUpdate = false
    /**
     * Stays null until setShouldNotifyLoadEvents runs. Only true sends the load-start event.
     */
    private var shouldNotifyLoad: Boolean? = null
    private var listener: ImageListener<Drawable>? = null
    private var headers: ReadableMap? = null
    private var resizeMethod = ImageResizeMethod.AUTO
    private var optimizeEnabled = true

    /**
     * Blur takes precedence over the configured format. For example, blur plus "rgb_565" still
     * yields ARGB_8888. Without a primary source the result is null and no format is applied.
     */
    private fun getBestDecodeFormat(): DecodeFormat? {
        if (primarySource == null) {
            return null
        }
        return when {
            blurTransformation != null -> DecodeFormat.PREFER_ARGB_8888
            decodeFormat != null -> decodeFormat
            else -> null
        }
    }

    /**
     * SupervisorJob keeps one failed download from cancelling its siblings. The Main dispatcher
     * lets completions touch view state directly.
     */
    private val coroutineScope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    /**
     * URIs whose download has not finished. They are removed on completion, whether or not the
     * download succeeded.
     */
    private val pendingAssetUris = ArrayList<String?>()
    /**
     * True only when a detach cancelled downloads that were still pending. Reattaching then
     * relaunches them.
     */
    private var assetDownloadsCancelled = false

    /**
     * Iterates over a copy, so removals made when relaunched downloads finish cannot disturb the
     * loop.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (assetDownloadsCancelled) {
            assetDownloadsCancelled = false
            pendingAssetUris.toList().forEach { launchAssetDownload(it) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // cancelChildren leaves the scope usable, unlike cancelling the scope itself, so downloads
        // can be launched again after reattaching.
        coroutineScope.coroutineContext.cancelChildren()
        assetDownloadsCancelled = pendingAssetUris.isNotEmpty()
    }

    // Starts an asset download on RemoteImageDispatcher's dispatcher. A thrown error counts as not
    // downloaded. Only a successful download forces a refresh, back on the main thread.
    private fun launchAssetDownload(uri: String?) {
        // If the scope is cancelled, withContext throws before the remove below. The URI therefore
        // stays pending and is relaunched on reattach.
        coroutineScope.launch {
            val assetDownloaded = withContext(RemoteImageDispatcher.dispatcher) {
                AssetDownloadTask(uri).runCatching { download() }.getOrDefault(false)
            }
            pendingAssetUris.remove(uri)
            if (assetDownloaded) {
                needsUpdate = true
                refreshImage()
            }
        }
    }

    /**
     * Returning false tells the framework that this view's drawing does not overlap itself. Alpha
     * can then be applied without an offscreen layer.
     */
    override fun hasOverlappingRendering(): Boolean = false

    /**
     * setSource calls this for each source whose parsed URI is Uri.EMPTY. It does nothing here.
     */
    fun onEmptySource() {}

    /**
     * The first matching rule wins: both overrides set; a local source (content or file scheme, or
     * sourceWidth containing "localhost") with optimizing on at API 21 or higher; any other source
     * with optimizing on; otherwise the view's own size. Note that a local source in a view not
     * larger than 80% of the screen also falls through to the view size.
     */
    private fun getBestResize(): ImageSize? {
        val source = primarySource ?: return null
        val imageViewWidth = width
        val imageViewHeight = height
        val sourceWidth = source.uri?.host
        val useResizePatch = optimizeEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        val fromLocal = source.uri?.scheme == ContentResolver.SCHEME_CONTENT
            || source.uri?.scheme == ContentResolver.SCHEME_FILE
            || sourceWidth?.contains("localhost") ?: false
        if (overrideWidth != null && overrideHeight != null) {
            return ImageSize(overrideWidth!!, overrideHeight!!)
        } else if (fromLocal && useResizePatch) {
            val screen = DisplayMetricsHolder.getScreenDisplayMetrics()
            val screenWidth = screen.widthPixels
            val screenHeight = screen.heightPixels
            if (imageViewWidth > screenWidth * 0.8f || imageViewHeight > screenHeight * 0.8f) {
                // For example, on a 1080x1920 screen a 1000x500 view exceeds 864 in width, so the
                // request is 500x250. The max(1, …) keeps each side at least 1.
                return ImageSize(max(1, imageViewWidth / 2), max(1, imageViewHeight / 2))
            }
        } else if (useResizePatch) {
            val factor = 0.83f
            // For example, a 1000x600 view requests 830x498. The max(1, …) keeps tiny views from
            // requesting a zero size.
            return ImageSize(max(1, (imageViewWidth * factor).toInt()), max(1, (imageViewHeight * factor).toInt()))
        }
        return ImageSize(imageViewWidth, imageViewHeight)
    }

    /**
     * Returns null outside a ReactContext. The view id serves as the React tag that event routing
     * uses.
     */
    private fun getEventDispatcher(): EventDispatcher? {
        if (context !is ReactContext) {
            return null
        }

        val reactContext = context as ReactContext
        return UIManagerHelper.getEventDispatcherForReactTag(reactContext, id)
    }

    /**
     * Returns the input unchanged in every case except one: the local file URI is not an existing
     * file, and a feature component's asset directory holds the same drawable path. When the file
     * does exist and a callback is given, the access is recorded instead. A non-null callback must
     * be a ReactImageViewCallback.
     */
    fun resolveUri(uriString: String?, callback: ImageAccessedCallback?): String? {
        uriString ?: return null
        var resolved: String = uriString
        val uri = Uri.parse(uriString)
        if (UriUtil.isLocalFileUri(uri)) {
            val file = File(uri.path!!)
            if (file.isFile) {
                if (callback != null) {
                    val name = file.name
                    val owner = (callback as ReactImageViewCallback).owner
                    // The access is recorded only when the bundle needs no image zip download and
                    // the feature toggle is on. The toggle counts as off when it is unknown.
                    val needImageZipDownload =
                        ReactApplication.get().component.reactStore.bundleState().isNeedImageZipDownload
                    val toggleOn = ShopeeApplication.get().component.featureToggleManager()
                        .isEnabled("ccae56e19b846169b796d8d421472773f167c6df4995915344ea4bbb35c00812", false)
                    if (!needImageZipDownload && toggleOn) {
                        // Record the local image access in the background
                        BackgroundExecutor.execute(
                            RnImageSaveTask(owner.rnImageStore, name, System.currentTimeMillis()),
                            0L
                        )
                    }
                }
            } else if (Constants.COMPONENT_ASSET_DIRECTORY_MAP.isNotEmpty()) {
                // Look the drawable up in the feature component's asset directory
                val drawableIndex = uriString.indexOf("/drawable-")
                if (drawableIndex >= 0) {
                    val drawablePath = uriString.substring(drawableIndex)
                    // The component id is looked up from the file name alone. Without a match, the
                    // URI stays unchanged.
                    val featureComponentId = Constants.getFeatureComponentId(file.name)
                    if (featureComponentId != null) {
                        val assetDirectory = Constants.COMPONENT_ASSET_DIRECTORY_MAP[featureComponentId]
                        if (assetDirectory != null && assetDirectory.isDirectory) {
                            val componentFile = File(assetDirectory.path + drawablePath)
                            if (componentFile.isFile) {
                                resolved = Uri.fromFile(componentFile).toString()
                            }
                        }
                    }
                }
            }
        }
        return resolved
    }

    /**
     * Zero-sized layouts are ignored. With several sources, every size change forces a refresh,
     * because the best match depends on the view area.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w <= 0 || h <= 0) return
        needsUpdate = needsUpdate || hasMultipleSources() || w != oldw || h != oldh
        refreshImage()
    }

    fun hasMultipleSources(): Boolean = sources.size > 1

    /**
     * The early returns below leave needsUpdate set, so a later size change or setter can retry.
     * Only a refresh that reaches the end clears it.
     */
    fun refreshImage() {
        if (!needsUpdate) {
            return
        }
        // Choosing among several sources needs a real view size to compare areas against.
        if (hasMultipleSources() && (width <= 0 || height <= 0)) {
            return
        }
        primarySource = null
        secondarySource = null
        if (hasMultipleSources()) {
            val viewWidth = width
            val viewHeight = height
            val sourcePair = if (sources.isEmpty()) {
                SourcePair(null, null)
            } else if (sources.size == 1) {
                SourcePair(sources[0], null)
            } else if (viewWidth > 0 && viewHeight > 0) {
                // Each source's precision is |1 - area / viewArea|. For a 100x100 view (area
                // 10000), a 12000 source scores 0.2 and a 9000 source scores 0.1, so the 9000
                // source wins.
                val viewArea = (viewWidth * viewHeight).toDouble() * 1.0
                var bestPrecision = Double.MAX_VALUE
                var bestCachePrecision = Double.MAX_VALUE
                var best: ImageSource? = null
                var bestCached: ImageSource? = null
                for (source in sources) {
                    val precision = abs(1.0 - source.area / viewArea)
                    if (precision < bestPrecision) {
                        bestPrecision = precision
                        best = source
                    }
                    // The cache is probed only for a source that would beat the best cached match
                    // found so far. A loop over many sources can therefore skip probes.
                    if (precision < bestCachePrecision) {
                        val model = source.resolveModel()
                        // A cache-only load throws when the image is not cached
                        val cached = try {
                            val cacheRequest = ImageLoaderManager.get(baseContext).with(context).newRequest()
                            cacheRequest.url = model
                            cacheRequest.onlyRetrieveFromCache = true
                            cacheRequest.get()
                            true
                        } catch (e: Exception) {
                            false
                        }
                        if (cached) {
                            bestCachePrecision = precision
                            bestCached = source
                        }
                    }
                }
                // When the best-fitting source is also the best cached one, no thumbnail is set,
                // because the primary load already covers it.
                val cachedSource =
                    if (bestCached != null && best != null && bestCached.source == best.source) null else bestCached
                SourcePair(best, cachedSource)
            } else {
                SourcePair(null, null)
            }
            primarySource = sourcePair.primary
            secondarySource = sourcePair.secondary
        } else if (sources.isNotEmpty()) {
            primarySource = sources[0]
            // Headers apply only in the single-source path. A key whose value is null is sent as
            // an empty string.
            headers?.let { inHeaders ->
                val headers = HashMap<String, String>().also {
                    val iter = inHeaders.keySetIterator()
                    while (iter.hasNextKey()) {
                        val key = iter.nextKey()
                        it[key] = inHeaders.getString(key) ?: ""
                    }
                }
                primarySource?.headers = headers
            }
        }

        val localPrimarySource = primarySource ?: return
        // AUTO resizes only content and file sources. RESIZE always resizes, and SCALE never does.
        val useSizeResize = when (resizeMethod) {
            ImageResizeMethod.AUTO -> localPrimarySource.uri?.scheme == ContentResolver.SCHEME_CONTENT || localPrimarySource.uri?.scheme == ContentResolver.SCHEME_FILE
            ImageResizeMethod.RESIZE -> true
            ImageResizeMethod.SCALE -> false
        }

        // Size-based resizing needs a laid-out view. Without one, the refresh waits for
        // onSizeChanged.
        if (useSizeResize && (width <= 0 || height <= 0)) {
            return
        }

        val localSecondarySource = secondarySource
        val thumbnailRequest: RequestBuilder<Drawable>?
        if (null != localSecondarySource) {
            // The thumbnail request later receives the same blur, resize and format as the
            // primary. It gets no error drawable, placeholder or listener.
            thumbnailRequest = imageRequestManager.load(localSecondarySource.resolveModel())
        } else {
            thumbnailRequest = null
        }
        val request = imageRequestManager.load(localPrimarySource.resolveModel())
        defaultDrawable?.let { request.error(it) }
        loadingIndicatorDrawable?.let { request.placeholderDrawable = it }
        blurTransformation?.let {
            request.transform(it)
            thumbnailRequest?.transform(it)
        }

        val resizeSize = if (useSizeResize) getBestResize() else null
        resizeSize?.let {
            request.override(it.width, it.height)
            thumbnailRequest?.override(it.width, it.height)
        }

        val bestDecodeFormat = getBestDecodeFormat()
        bestDecodeFormat?.let {
            request.format(it)
            thumbnailRequest?.format(it)
        }

        listener?.let {
            request.addRequestListener(it)
        }

        // The load and error events themselves come from the listener that
        // setShouldNotifyLoadEvents installs.
        if (shouldNotifyLoad == true) {
            getEventDispatcher()?.dispatchEvent(ImageLoadEvent.createLoadStartEvent(id))
        }

        // For example, with no fadeDuration set and no fallback, the cross-fade lasts 300 ms. A
        // fallback source or an explicit 0 skips crossFade entirely.
        val defaultFadeDuration =
            if (localPrimarySource.usedFallback) 0 else 300
        val fadeDuration = fadeDuration ?: defaultFadeDuration

        if (fadeDuration > 0) {
            request.crossFade(fadeDuration)
        }

        // The loader's scale types are fewer. CENTER and FIT_XY become FIT_CENTER, and FIT_START
        // and FIT_END become CENTER_INSIDE. Any other type leaves the request's scale type unset.
        when (scaleType ?: null) {
            ImageView.ScaleType.CENTER_CROP -> request.scaleType = com.dalveren.core.imageloader.ScaleType.CENTER_CROP
            ImageView.ScaleType.CENTER -> request.scaleType = com.dalveren.core.imageloader.ScaleType.FIT_CENTER
            ImageView.ScaleType.FIT_CENTER -> request.scaleType = com.dalveren.core.imageloader.ScaleType.FIT_CENTER
            ImageView.ScaleType.FIT_XY -> request.scaleType = com.dalveren.core.imageloader.ScaleType.FIT_CENTER
            ImageView.ScaleType.CENTER_INSIDE -> request.scaleType = com.dalveren.core.imageloader.ScaleType.CENTER_INSIDE
            ImageView.ScaleType.FIT_START -> request.scaleType = com.dalveren.core.imageloader.ScaleType.CENTER_INSIDE
            ImageView.ScaleType.FIT_END -> request.scaleType = com.dalveren.core.imageloader.ScaleType.CENTER_INSIDE
            else -> Unit
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            if (!hardwareEnabled) {
                request.isLazy = true
            }
        }

        // The transition is skipped unless the current activity is a ReactActivity2 whose pageName
        // appears in the whitelist. An empty configured whitelist falls back to the default one. A
        // null sourceProvider never skips.
        request.skipTransition = sourceProvider?.let { sourceProvider ->
            val owner = (sourceProvider as ReactImageViewListener).owner
            val activity = reactContext.currentActivity
            val inWhitelist = if (activity is ReactActivity2) {
                val whitelistRNPages = owner.settingConfigStore.imageRescaleConfig.whitelistRNPages
                (if (whitelistRNPages.isEmpty()) ImageRescaleConfig.DEFAULT.whitelistRNPages else whitelistRNPages)
                    .contains(activity.pageName)
            } else {
                false
            }
            !inWhitelist
        } ?: false

        // Applied after the resize override, so both can be present on the same request.
        if (optimalWidth > 0 && optimalHeight > 0) {
            request.size(optimalWidth, optimalHeight)
        }

        if (thumbnailRequest != null) {
            request.thumbnailBuilder = thumbnailRequest
        }

        // Nothing is loaded into a destroyed activity. Exceptions from into are swallowed, and
        // needsUpdate is still cleared below.
        try {
            val dead = context is Activity && (context as Activity).isDestroyed
            if (!dead) {
                request.into(this)
            }
        } catch (e: Exception) {
        }

        needsUpdate = false
    }

    /**
     * A single source gets a width and height of 0, because areas are compared only when there are
     * several sources. Every resolved URI, null included, is marked pending and starts a download.
     * This method does not refresh by itself.
     */
    fun setSource(sources: ReadableArray?, callback: ImageAccessedCallback?) {
        this.sources.clear()
        pendingAssetUris.clear()
        if (sources != null && sources.size() > 0) {
            if (sources.size() == 1) {
                val single = sources.getMap(0)!!
                val uri = resolveUri(single.getString("uri"), callback)
                val imageSource =
                    ImageSource(context, uri, 0.0, 0.0)
                this.sources.add(imageSource)

                if (Uri.EMPTY == imageSource.uri) {
                    onEmptySource()
                }

                pendingAssetUris.add(uri)
                launchAssetDownload(uri)
            } else {
                for (idx in 0 until sources.size()) {
                    val single = sources.getMap(idx)!!
                    val uri = resolveUri(single.getString("uri"), callback)
                    val imageSource =
                        ImageSource(context, uri, single.getDouble("width"), single.getDouble("height"))
                    this.sources.add(imageSource)

                    if (Uri.EMPTY == imageSource.uri) {
                        onEmptySource()
                    }

                    pendingAssetUris.add(uri)
                    launchAssetDownload(uri)
                }
            }
        }
        needsUpdate = true
    }

    override fun setBackgroundDrawable(drawable: Drawable?) {
        // backgroundSet comes from BaseImageView. Background state is applied only on the first
        // call, but the drawable is always passed to super.
        if (!backgroundSet) {
            backgroundSet = true
            applyBackgroundState(true)
            invalidate()
        }
        super.setBackgroundDrawable(drawable)
    }

    fun setBitmapConfig(bitmapConfig: String) {
        // "rgb_565" selects RGB_565, and any other non-empty value selects ARGB_8888. An empty
        // string keeps the previous format.
        if (!TextUtils.isEmpty(bitmapConfig)) {
            when (bitmapConfig) {
                "rgb_565" -> decodeFormat = DecodeFormat.PREFER_RGB_565
                else -> decodeFormat = DecodeFormat.PREFER_ARGB_8888
            }
        }
    }

    fun setBlurRadius(radius: Float) {
        // Density-independent pixels are converted to pixels and truncated. For example, 0.3 dp at
        // density 2 gives 0.6, which becomes 0, so the blur is removed.
        val blurRadius = PixelUtil.toPixelFromDIP(radius).toInt()
        blurTransformation =
            if (blurRadius == 0) null else IterativeBoxBlurTransformation(blurRadius)
        needsUpdate = true
    }

    fun setBorderRadius(borderRadius: Float) {
        // Stored as given, with no density conversion (unlike setBorderWidth), and no refresh is
        // requested.
        cornerRadius = borderRadius
    }

    override fun setBorderWidth(borderWidth: Float) {
        super.setBorderWidth(PixelUtil.toPixelFromDIP(borderWidth))
    }

    /**
     * A name that resolves to no drawable id clears the default. refreshImage uses this drawable
     * as the request's error drawable.
     */
    fun setDefaultSource(name: String?) {
        val drawableId = ResourceDrawableIdHelper.getInstance().getResourceDrawableId(context, name)
        defaultDrawable = if (drawableId > 0) {
            ContextCompat.getDrawable(context, drawableId)
        } else {
            null
        }
        needsUpdate = true
    }

    fun setFadeDuration(durationMs: Int) {
        // Unlike most setters, this does not set needsUpdate. The value takes effect on the next
        // refresh that something else triggers.
        fadeDuration = durationMs
    }

    fun setHeaders(headers: ReadableMap?) {
        // Also stored without setting needsUpdate. refreshImage reads it only when there is a
        // single source.
        this.headers = headers
    }

    fun setLoadingIndicatorSource(name: String?) {
        val drawableId = ResourceDrawableIdHelper.getInstance().getResourceDrawableId(context, name)
        val drawable = if (drawableId > 0) {
            ContextCompat.getDrawable(context, drawableId)
        } else {
            null
        }
        // A name with no drawable clears the loading placeholder. Otherwise the drawable is
        // wrapped in a FadeDrawable before being set as the request's placeholder.
        loadingIndicatorDrawable =
            if (drawable != null) FadeDrawable(
                drawable,
                1000
            ) else null
        needsUpdate = true
    }

    fun setOptimalSize(optimalSize: ReadableMap?) {
        // A null map keeps the previous optimal size.
        optimalSize ?: return
        optimalWidth = PixelUtil.toPixelFromDIP(optimalSize.getDouble("width")).toInt()
        optimalHeight = PixelUtil.toPixelFromDIP(optimalSize.getDouble("height")).toInt()
        needsUpdate = true
    }

    fun setOptimizeEnabled(enabled: Boolean) {
        // Read by getBestResize on the next refresh. It does not set needsUpdate.
        optimizeEnabled = enabled
    }

    fun setResizeMethod(resizeMethod: ImageResizeMethod) {
        this.resizeMethod = resizeMethod
        needsUpdate = true
    }

    fun setShouldNotifyLoadEvents(shouldNotify: Boolean) {
        shouldNotifyLoad = shouldNotify
        // The listener sends a load event with the drawable's intrinsic size, then a load-end
        // event. A failure sends an error event, with a RuntimeException standing in when no
        // exception is given.
        listener = if (shouldNotify) {
            object : ImageListener<Drawable> {
                override fun onResourceReady(resource: Drawable) {
                    getEventDispatcher()?.dispatchEvent(
                        ImageLoadEvent.createLoadEvent(
                            this@RNImageView.id, primarySource?.source, resource.intrinsicWidth,
                            resource.intrinsicHeight
                        )
                    )
                    getEventDispatcher()?.dispatchEvent(
                        ImageLoadEvent.createLoadEndEvent(
                            this@RNImageView.id
                        )
                    )
                }

                override fun onLoadFailed(e: java.lang.Exception?) {
                    getEventDispatcher()?.dispatchEvent(
                        ImageLoadEvent.createErrorEvent(
                            this@RNImageView.id,
                            e ?: RuntimeException("Image load failed")
                        )
                    )
                }
            }
        } else {
            null
        }
        needsUpdate = true
    }

    fun setTileMode(tileMode: Shader.TileMode) {
        // The same mode applies to both axes. No refresh is requested.
        tileModeX = tileMode
        tileModeY = tileMode
    }
}
