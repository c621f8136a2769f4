/*
 * Receives the pair of drawable ids resolved off the main thread by ResourceIdCallable and, on the
 * main thread, starts the real load through NativeHomeImageLoader.loadUrl with the arguments it
 * was built with.
 */
package com.dalveren.app.ui.home.native_home

import android.widget.ImageView
import com.dalveren.leego.util.ImageLoaderListener
import com.dalveren.leego.util.Size
import com.dalveren.leego.vaf.virtualview.view.image.ImageBase
import io.reactivex.functions.Consumer

internal class DrawableIdConsumer(
    private val imageUrl: String?,
    private val fallbackImage: ImageView?,
    private val size: Size?,
    private val listener: ImageLoaderListener?,
    private val ext: ImageBase?
) : Consumer<Any> {
    override fun accept(t: Any) {
        // Unchecked cast that relies on the upstream callable emitting a Pair of Ints; any other
        // value throws ClassCastException here.
        val pair = t as Pair<Int, Int>
        // The pair's two ids are passed in order as loadUrl's fallbackId and placeholderId, and a
        // -1 in either slot leaves that option unset in loadRequest.
        NativeHomeImageLoader.loadUrl(
            imageUrl,
            fallbackImage,
            pair.first,
            pair.second,
            size,
            listener,
            ext
        )
    }
}
