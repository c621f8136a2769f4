package com.dalveren.app.ui.home.native_home

import android.net.Uri
import android.widget.ImageView
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.monitor.ImageRefMonitor
import com.dalveren.ar.R
import com.dalveren.core.imageloader.ExtraKey
import com.dalveren.core.imageloader.RequestOptions
import com.dalveren.core.imageloader.RequestOptionsImpl
import com.dalveren.core.imageloader.target.ImageTarget2
import com.dalveren.launch.network.LaunchNetworkRequestType
import com.dalveren.launch.network.LaunchNetworkService
import com.dalveren.launch.network.NetworkRequestManager
import com.dalveren.launch.network.NetworkRequestTask
import com.dalveren.leego.util.IInnerImageSetter
import com.dalveren.leego.util.ImageLoaderListener
import com.dalveren.leego.util.Size
import com.dalveren.leego.vaf.virtualview.view.image.ImageBase
import com.dalveren.leego.vaf.virtualview.view.image.VirtualImage
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object NativeHomeImageLoader : IInnerImageSetter {
    /**
     * Used as the loader context and for resource lookups.
     */
    val appSession = ShopeeApplication.get()
    /**
     * Maps a drawable resource name to its id. Only non-zero ids are stored, so a name that fails
     * to resolve is looked up again on every call.
     */
    val resourceIdCache = ConcurrentHashMap<String, Int>()
    /**
     * Set to true the first time the pending count returns to zero. This object never resets it,
     * so after that neither the start task nor the debounced task runs from here again.
     */
    var scheduled = false
    // Number of image loads started but not yet finished
    var pendingCount = 0
    /**
     * Monitors that receive weak view references from loadRequest and load results from the load
     * listeners.
     */
    val dataStore = ArrayList<ImageRefMonitor>()

    fun resolveResourceId(uri: String): Int {
        val uriObj = Uri.parse(uri)
        if (!uri.startsWith("res://") && !uriObj.host.equals("drawable", ignoreCase = false)) {
            return -1
        }
        // A missing name yields 0, not -1, and loadRequest treats only -1 as unset.
        val resName = uriObj.getQueryParameter("name") ?: return 0
        if (resourceIdCache.containsKey(resName)) {
            return resourceIdCache[resName] ?: 0
        }
        val resId = appSession.resources.getIdentifier(resName, "drawable", appSession.packageName)
        if (resId != 0) {
            resourceIdCache[resName] = resId
        }
        return resId
    }

    internal fun onImageDone() {
        // Called once per finished load, by ListenerTarget or ViewLoadListener.
        pendingCount--
        if (!scheduled && pendingCount == 0) {
            scheduled = true

            val service: LaunchNetworkService? = NetworkRequestManager.getInstance()
            val requestType = LaunchNetworkRequestType.SHPLaunchNetworkRequestNativeHomeImages
            val manager = service as NetworkRequestManager
            // The debounced task is scheduled at most once, when the count first falls back to
            // zero.
            manager.scheduleTask(
                requestType,
                debounce = 5 * 1000L // 5 seconds
            )
        }
    }

    fun loadRequest(
        imageRequestDetail: ImageRequest,
        view: ImageView?,
        fallbackId: Int,
        placeholderId: Int,
        listener: ImageLoaderListener?,
        imageBase: ImageBase?
    ) {
        // Each unfinished monitor records the view under the URI's file name. The ImageView wins
        // when both the view and the ImageBase are given, and weak references let the monitors
        // avoid keeping views alive.
        dataStore.forEach {
            val uri = imageRequestDetail.uri.toString()
            if (!it.finished) {
                if (view != null) {
                    it.viewRefs[it.toFileName(uri)] = WeakReference(view)
                } else if (imageBase != null) {
                    it.viewRefs[it.toFileName(uri)] = WeakReference(imageBase)
                }

            }
        }

        val options: RequestOptions<*> = RequestOptionsImpl()
        // -1 leaves an option at its default. Otherwise the id is set and the matching drawable is
        // cleared.
        if (fallbackId != -1) {
            options.fallbackId = fallbackId
            options.fallbackDrawable = null
        }
        if (placeholderId != -1) {
            options.placeholderId = placeholderId
            options.placeholderDrawable = null
        }
        if (imageRequestDetail.width != null && imageRequestDetail.height != null) {
            options.size(imageRequestDetail.width!!, imageRequestDetail.height!!)
        }

        // The ImageBase's tag travels with the request as a "homepage" extra.
        imageBase?.imageTag?.let {
            val key = ExtraKey<String?>("homepage", null, true)
            options.extras.values[key] = it
        }
        // A size stored by setImageSize on the view overrides the request size. The ImageBase's
        // positive estimate is applied after it.
        view?.let {
            val tag = it.getTag(R.string.image_description)
            if (tag is Size) {
                Logger2.log("image ${imageRequestDetail.uri} , leego, size = ${tag.width} + ${tag.height}")
                options.override(tag.width, tag.height)
            }
        }
        imageBase?.let {
            if (it.estimateWidth > 0 && it.estimateHeight > 0) {
                Logger2.log("image ${imageRequestDetail.uri} , virtualview, size = ${it.estimateWidth} + ${it.estimateHeight}")
                options.override(it.estimateWidth, it.estimateHeight)
            }
        }

        // This check must come before the increment below, because afterwards the count is never
        // zero. Only a load started from an idle state, before any debounce was scheduled, runs
        // the 30-second network task.
        if (!scheduled && pendingCount == 0) {
            val service: LaunchNetworkService? = NetworkRequestManager.getInstance()
            val requestType = LaunchNetworkRequestType.SHPLaunchNetworkRequestNativeHomeImages
            val manager = service as NetworkRequestManager
            manager.executor.execute(
                NetworkRequestTask(
                    manager,
                    requestType,
                    30 * 1000L // 30 seconds
                )
            )
        }
        // The count is raised before the load starts, so a callback that fires during into() or
        // intoTarget() has a matching increment to undo.
        pendingCount++

        if (view != null) {
            (ImageLoaderHolder.imageLoader
                .with(context = appSession)
                .load(uri = imageRequestDetail.uri))
                .apply(requestOptions = options)
                .addTrackingRequestListener(ViewLoadListener(view, imageBase))
                .into(view)
        } else {
            val target = ListenerTarget(listener, imageBase)
            // A previous target stored on this VirtualImage by ListenerTarget.onLoadStarted
            // becomes the new target's old target.
            if (imageBase is VirtualImage) {
                val tag = imageBase.imgRequestTag
                if (tag is ImageTarget2<*>) {
                    target.setOldTarget(tag)
                }
            }
            (ImageLoaderHolder.imageLoader
                .with(context = appSession)
                .load(uri = imageRequestDetail.uri))
                .apply(requestOptions = options)
                .addTrackingRequestListener(ViewLoadListenerAlt(view, imageBase))
                .intoTarget(target)
        }
    }

    /**
     * Same as loadUrl with no ImageBase.
     */
    fun loadImageUrl(
        imageUrl: String?,
        view: ImageView?,
        fallbackId: Int,
        placeholderId: Int,
        size: Size?,
        listener: ImageLoaderListener?
    ) {
        loadUrl(imageUrl, view, fallbackId, placeholderId, size, listener, null)
    }

    override fun doLoadImageUrl(view: ImageView, imageUrl: String?) {
        doLoadImageUrl(view, imageUrl, null)
    }

    override fun doLoadImageUrl(view: ImageView, imageUrl: String?, fallbackId: Int, placeholderId: Int) {
        loadImageUrl(imageUrl, view, fallbackId, placeholderId, null, null)
    }

    override fun doLoadImageUrl(view: ImageView, imageUrl: String?, fallbackId: Int, placeholderId: Int, size: Size?) {
        loadImageUrl(imageUrl, view, fallbackId, placeholderId, size, null)
    }

    override fun doLoadImageUrl(listener: ImageLoaderListener, imageUrl: String?) {
        doLoadImageUrl(listener, imageUrl, null)
    }

    override fun doLoadImageUrl(view: ImageView, imageUrl: String?, size: Size?) {
        // -1 means no fallback and no placeholder id.
        loadImageUrl(imageUrl, view, -1, -1, size, null)
    }

    override fun doLoadImageUrl(listener: ImageLoaderListener, imageUrl: String?, size: Size?) {
        loadImageUrl(imageUrl, null, -1, -1, size, listener)
    }

    fun loadUrl(
        imageUrl: String?,
        view: ImageView?,
        fallbackId: Int,
        placeholderId: Int,
        size: Size?,
        listener: ImageLoaderListener?,
        imageBase: ImageBase?
    ) {
        // A null URL loads nothing and does not touch the pending count.
        val uri = imageUrl ?: return
        if (uri.startsWith("res://")) {
            val uriObj = Uri.parse(uri)
            if (uriObj.host.equals("drawable", ignoreCase = false)) {
                val disposable = Observable.fromCallable(StringKeyCallable<Any>(uri))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResourceImageConsumer(view, imageBase, size, fallbackId, placeholderId, listener))
                if (disposable != null) {
                    // Recreate the container if it was disposed by release()
                    if (DisposableHolder.disposables.isDisposed) {
                        DisposableHolder.disposables = CompositeDisposable()
                    }
                    DisposableHolder.disposables.add(disposable)
                }
            }
        } else {
            val imageRequestDetail = Uri.parse(uri)
            loadRequest(
                if (size == null || size.width <= 0 || size.height <= 0) {
                    ImageRequest(imageRequestDetail)
                } else {
                    ImageRequest(imageRequestDetail, size.width, size.height)
                },
                view,
                fallbackId,
                placeholderId,
                listener,
                imageBase
            )
        }
    }

    /**
     * Placeholder and error drawables arrive as resource URIs. When either is given, both are
     * resolved on an io thread and DrawableIdConsumer then calls loadUrl on the main thread.
     */
    fun loadWithFallback(
        imageUrl: String?,
        fallbackImage: ImageView?,
        placeHolderDrawable: String?,
        errorHolderDrawable: String?,
        size: Size?,
        listener: ImageLoaderListener?,
        ext: ImageBase?
    ) {
        if (placeHolderDrawable == null && errorHolderDrawable == null) {
            loadUrl(imageUrl, fallbackImage, -1, -1, size, listener, ext)
            return
        }
        val disposable = Observable.fromCallable(ResourceIdCallable(placeHolderDrawable, errorHolderDrawable))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DrawableIdConsumer(imageUrl, fallbackImage, size, listener, ext))
        if (disposable != null) {
            // Same container re-creation as in loadUrl, so a release() before this call does not
            // make the new subscription be disposed on add.
            if (DisposableHolder.disposables.isDisposed) {
                DisposableHolder.disposables = CompositeDisposable()
            }
            DisposableHolder.disposables.add(disposable)
        }
    }

    fun clearScreenMonitors() {
        dataStore.clear()
    }

    fun removeScreenMonitor(screenMonitor: com.dalveren.app.ui.home.native_home.monitor.ImageRefMonitor) {
        if (dataStore.contains(screenMonitor)) {
            dataStore.remove(screenMonitor)
        }
    }

    /**
     * A zero width or height stores nothing. loadRequest reads the stored Size as an override.
     */
    fun setImageSize(imgView: ImageView?, width: Int, height: Int) {
        if (width == 0 || height == 0) {
            return
        }
        imgView?.setTag(R.string.image_description, Size(width, height))
    }

    /**
     * Disposes every tracked resource-resolution subscription. loadUrl and loadWithFallback
     * replace the disposed container on their next call.
     */
    override fun release() {
        if (DisposableHolder.disposables.isDisposed) {
            DisposableHolder.disposables = CompositeDisposable()
        }
        DisposableHolder.disposables.dispose()
    }
}
