/*
 * Gathers options through inherited setters and, in into, packs them into a Request2 that is
 * handed to the RequestManager.
 */
package com.dalveren.sz.image

import android.widget.ImageView
import com.dalveren.sz.image.base.BaseBuilder

class RequestBuilder<TranscodeType>(source : String?,iImageLoader: RequestManager) : BaseBuilder<RequestBuilder<TranscodeType>>() {

    private var source : Any? = source
    private var requestManager: RequestManager = iImageLoader

    fun into(view : ImageView){
        // Only source, placeholder, error drawable, scale type, override size and transformations
        // are filled; every other option is null. toList makes a new list, so later builder
        // changes do not reach the request.
        val request : Request2<TranscodeType> = Request2(
                source,
                null,
                this.placeholder,
                null,
                this.errorDrawable,
                null,
                this.scaleType,
                this.overrideWidth,
                this.overrideHeight,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                transformations.toList(),
                this.transformation
        )

        requestManager.into(view,request)
    }


}
