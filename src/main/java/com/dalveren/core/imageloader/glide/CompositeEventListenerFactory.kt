/*
 * Builds one OkHttp event listener for each call that passes events to as many as two listeners:
 * first the one from the image loader's hooks, then the one from the client's own factory.
 */
package com.dalveren.core.imageloader.glide

import com.dalveren.core.imageloader.glide.okhttp.CompositeEventListener
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient

class CompositeEventListenerFactory(
    private val okHttpClient: OkHttpClient,
    glide: com.bumptech.glide.Glide,
    private val apmGlide: GlideImageLoader
) : EventListener.Factory {

    override fun create(call: Call): EventListener {
        val listeners = CompositeEventListener()
        // This is skipped when there are no hooks or no factory, so the composite may hold only
        // the client's listener.
        apmGlide.hooks?.eventListenerFactory?.run {
            listeners.eventListeners.add(create(call))
        }
        okHttpClient.eventListenerFactory().run {
            listeners.eventListeners.add(create(call))
        }
        return listeners
    }
}
