/*
 * Turns a Request2 into a call on the underlying image loader. Each constructor builds an
 * ImageRequestHolder for its host, recording the host context, a lifecycle owner where one exists,
 * and the loader returned by ImageLoader2.with. into runs on the main thread, posting itself there
 * if needed. It asks createRequest for a configured builder and loads that builder into the view.
 * Any failure in building or loading is swallowed, so a bad request ends silently.
 */
package com.dalveren.sz.image.shopeeimage

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.core.imageloader.ImageLoader2
import com.dalveren.core.imageloader.transformation.CenterCropTransformation
import com.dalveren.core.imageloader.transformation.CenterInsideTransformation
import com.dalveren.core.imageloader.transformation.FitCenterTransformation
import com.dalveren.core.imageloader.transformation.Transformation
import com.dalveren.sz.image.Request2
import com.dalveren.sz.image.RequestBuilder
import com.dalveren.sz.image.RequestManager
import com.dalveren.sz.image.base.ScaleType
import com.dalveren.sz.image.shopeeimage.api.ImageApi
import com.dalveren.sz.image.shopeeimage.imp.ImageRequestBuilder
import com.dalveren.sz.image.shopeeimage.imp.ImageRequestHolder
import com.dalveren.sz.image.shopeeimage.transform.CircleTransformation
import java.io.File
import java.util.WeakHashMap

class ShopeeRequestManager : RequestManager {

    /**
     * Every constructor sets this. createRequest takes each builder from it.
     */
    private lateinit var requestFactory: ImageRequestHolder
    companion object {

        private val requestManager= WeakHashMap<Any,Any>()
    }

    /**
     * For a plain Context, a lifecycle owner is recorded only when the context is a
     * FragmentActivity. If with throws, the exception is dropped and construction still completes.
     */
    constructor(
            appContext: Context,
            context: Context,
            loader: ImageLoader2
    ) {
        val requestHolder = ImageRequestHolder(appContext, loader)
        requestHolder.appContext = context
        if (context is FragmentActivity) {
            requestHolder.lifecycleOwner = context as LifecycleOwner
        }
        try{
            requestHolder.loader = requestHolder.imageLoader.with(context)
        }catch (ignored : Throwable){
        }
        requestFactory  = requestHolder
    }

    /**
     * The activity serves as both the context and the lifecycle owner.
     */
    constructor(appContext: Context, activity: FragmentActivity,loader: ImageLoader2) {
        val requestHolder = ImageRequestHolder(appContext, loader)
        activity.applicationContext
        requestHolder.appContext= activity
        requestHolder.lifecycleOwner = activity
        try{
            requestHolder.loader = requestHolder.imageLoader.with(activity)
        }catch (ignored : Throwable){
        }
        requestFactory = requestHolder
    }

    /**
     * The context is fragment.activity, which is null while the fragment is detached, and the
     * lifecycle follows the fragment. requireContext throws when the fragment is detached, and
     * that throw is swallowed.
     */
    constructor(appContext: Context, fragment: Fragment,loader: ImageLoader2) {
        val requestHolder = ImageRequestHolder(appContext, loader)
        requestHolder.appContext = fragment.activity
        requestHolder.lifecycleOwner = fragment
        try{
            requestHolder.loader = requestHolder.imageLoader.with(fragment.requireContext())
        }catch (ignored : Throwable){
        }
        requestFactory = requestHolder
    }

    /**
     * Uses the view's context, and takes it as the lifecycle owner only when it is a
     * FragmentActivity.
     */
    constructor(appContext: Context, view: View,loader: ImageLoader2) {
        val requestHolder = ImageRequestHolder(appContext, loader)
        val context: Context = view.context
        requestHolder.appContext = context
        if (context is FragmentActivity) {
            requestHolder.lifecycleOwner = context as FragmentActivity
        }
        try{
            requestHolder.loader = requestHolder.imageLoader.with(view.context!!)
        }catch (ignored : Throwable){
        }
        requestFactory = requestHolder
    }

    /**
     * A plain Activity gives no lifecycle owner here, so only the context and the loader are set.
     */
    constructor(appContext: Context, activity: Activity,loader: ImageLoader2) {
        val requestHolder = ImageRequestHolder(appContext, loader)
        requestHolder.appContext = activity
        try{
            requestHolder.loader = requestHolder.imageLoader.with(activity)
        }catch (ignored : Throwable){
        }
        requestFactory = requestHolder
    }

    /**
     * Each call starts a fresh builder bound to this manager; the builder later passes its request
     * back through into.
     */
    override fun load(string: String): RequestBuilder<Drawable> {
        return RequestBuilder(string,this)
    }

    override fun <TranscodeType> into(imageView: ImageView, request: Request2<TranscodeType>) {

        // Loading happens on the main thread. On any other thread the same work is posted to the
        // main looper, so into returns before the load starts.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // A null from createRequest means building failed, so the load is skipped. With no
            // loader nothing is sent, and exceptions from into are ignored.
            val creator = (createRequest(request) ?: return) as ImageRequestBuilder
            if (creator.loader != null) {
                try {
                    creator.request?.into(imageView)
                }catch (ignored : Throwable){
                }
            }
        } else {
            Handler(Looper.getMainLooper()).post {
                val creator = (createRequest(request) ?: return@post) as ImageRequestBuilder
                if (creator.loader != null) {
                    try {
                        creator.request?.into(imageView)
                    }catch (ignored : Throwable){
                    }
                }
            }
        }
    }
    @Suppress("LocalVariableName", "UNCHECKED_CAST")
    private fun <TranscodeType> createRequest(request: Request2<TranscodeType>): ImageApi? {
        try{
        var creator: ImageRequestBuilder? = null
        val realSource: Any? = request.source
        // String, File, Bitmap and Int sources each set the builder's url. Any other type, or a
        // null source, leaves creator null.
        if (realSource != null) {
            if (realSource is String) {
                val url = realSource
                creator = requestFactory.request
                if (creator.loader != null) {
                    if (TextUtils.isEmpty(url)) {
                        creator.request = creator.request?.apply { this.url = url }
                    } else {
                        creator.request = creator.request?.apply { this.url = url }
                    }
                }
            } else if (realSource is File) {
                val file = realSource
                creator = requestFactory.request
                if (creator.loader != null) {
                    creator.request = creator.request?.apply { this.url = file }
                }
            } else if (realSource is Bitmap) {
                val path = realSource
                creator = requestFactory.request
                if (creator.loader != null) {
                    creator.request = creator.request?.apply { this.url = path }
                }
            } else if (realSource is Int) {
                val num = realSource
                val resourceId = num.toInt()
                creator = requestFactory.request
                if (creator.loader != null) {
                    creator.request = creator.request?.apply { this.url = resourceId }
                }
            } else {
                creator = null
            }
        } else {
            creator = null
        }
        if (creator == null) {
            // Reached for a null or unsupported source; the catch below turns it into a null
            // result.
            throw NullPointerException("request creator must not be null")
        }
        // Each non-null option is forwarded, and the drawable forms go before the resource ids.
        request.errorHolder?.let { creator.error(it) }
        request.errorResId?.let { creator.errorRes(it) }
        request.placeholder?.let { creator.placeholder(it) }
        request.placeholderResId?.let { creator.placeholderRes(it) }

        val transformations = ArrayList<Transformation>()
        // The scale type is always set on the builder through centerCrop, centerInside or
        // fitCenter. Its Transformation goes first in the list, but it is used only if a custom
        // transformation follows.
        request.imageScaleType?.let {
            when(it) {
                ScaleType.CENTER_CROP -> {
                    transformations.add(CenterCropTransformation)
                    creator.centerCrop()
                }
                ScaleType.CENTER_INSIDE -> {
                    transformations.add(CenterInsideTransformation)
                    creator.centerInside()
                }
                ScaleType.FIT_CENTER -> {
                    transformations.add(FitCenterTransformation)
                    creator.fitCenter()
                }
            }
        }
        // The single transform is added before the list entries. Each one is wrapped in a
        // CircleTransformation, the type this Transformation list holds.
        request.transform?.let {
            transformations.add(CircleTransformation(it))
        }
        for(transformation in request.transformations){
            transformations.add(CircleTransformation(transformation))
        }

        // Example: CENTER_CROP plus one transform passes two entries, with the crop first.
        // CENTER_CROP alone passes nothing here.
        if((request.transform != null || request.transformations.isNotEmpty()) && transformations.isNotEmpty()){
            creator.transform(*transformations.toTypedArray())
        }

        // The pixel size is applied first. If both dimension resource ids are also set, their size
        // is applied after it, so it is the last size given.
        val targetWidth = request.targetWidth
        val targetHeight = request.targetHeight
        if (targetWidth != null && targetHeight != null) {
            creator.size(targetWidth, targetHeight)
        }
        val targetWidthResId = request.targetWidthResId
        val targetHeightResId = request.targetHeightResId
        if (targetWidthResId != null && targetHeightResId != null) {
            // Resource dimensions are converted with toInt, which truncates any fraction; for
            // example, 47.9 becomes 47.
            creator.size(AppKitTools.getDimension(targetWidthResId).toInt(), AppKitTools.getDimension(targetHeightResId).toInt())
        }
        request.rotateDegrees?.let {
            creator.radius(it)
        }
        request.priority?.let {
            creator.priority(it)
        }
        request.crossFadeDurationMs?.let {
            creator.duration(it)
        }
        return creator
        }catch (t: Throwable) {
            return null
        }
    }

}
