/*
 * Supplies the image loader, for each intercepted request, with the value returned by
 * ImageUrlUtils.rewriteImageUrl.
 */
package com.dalveren.app.ui.home.native_home

import com.dalveren.app.util.ImageUrlUtils
import com.dalveren.core.imageloader.InterceptorRequest
import com.dalveren.core.imageloader.ValueExtractor

class ImageLoaderInterceptor : ValueExtractor {
    override fun extract(interceptorRequest: InterceptorRequest): Any? =
        ImageUrlUtils.rewriteImageUrl(interceptorRequest)
}
