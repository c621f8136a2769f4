package com.dalveren.sz.image

import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * Starts image loads for one scope (context, activity, fragment or view).
 */
interface RequestManager {
    fun load(string: String): RequestBuilder<Drawable>

    fun <TranscodeType> into(imageView: ImageView, request: Request2<TranscodeType>)
}
