package com.dalveren.core.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.imageloader.target.ImageTarget2

/**
 * Bound to one Context. resumeRequests and pauseRequests forward that context's lifecycle to the engine.
 */
class RequestManager(val baseContext: ComponentContext, val context: Context, val engine: ImageLoader3) {

    fun asBitmap(): RequestBuilder<Bitmap> {
        return RequestBuilder<Bitmap>(baseContext, context, engine, Bitmap::class.java)
    }

    fun newRequest(): RequestBuilder<Drawable> {
        return RequestBuilder<Drawable>(baseContext, context, engine, Drawable::class.java)
    }

    fun loadInto(imageView: ImageView) {
        engine.loadInto(imageView, context)
    }

    fun cancelRequest(target: ImageTarget2<*>) {
        engine.cancelRequest(target, context)
    }

    fun load(uri: Uri?): RequestBuilder<Drawable> {
        return newRequest().also { it.url = uri }
    }

    fun load(resourceId: Int?): RequestBuilder<Drawable> {
        return newRequest().also { it.url = resourceId }
    }

    /**
     * Every load overload returns a Drawable builder with only url set. A null argument is kept
     * as a null url.
     */
    fun load(model: Any?): RequestBuilder<Drawable> {
        return newRequest().also { it.url = model }
    }

    fun load(url: String?): RequestBuilder<Drawable> {
        return newRequest().also { it.url = url }
    }

    fun resumeRequests() {
        engine.onContextAttached(context)
    }

    fun pauseRequests() {
        engine.pauseRequests(context)
    }
}
