package com.dalveren.react.modules.imageview

import android.content.Context
import android.net.Uri
import android.util.Base64
import com.facebook.common.util.UriUtil
import com.dalveren.core.imageloader.UrlWithHeaders
import com.facebook.react.views.imagehelper.ResourceDrawableIdHelper

class ImageSource(context: Context, val source: String?, width: Double, height: Double) {

    var uri: Uri?
    var headers: Map<String, String>? = null

    /**
     * Pixel area of the requested size, e.g. 100 × 50 gives 5000.
     */
    var area = width * height
    var usedFallback = false

    init {
        uri = try {
            val parsedUri = Uri.parse(source)
            when (parsedUri.scheme) {
                // A source without a scheme, such as a bare name, is looked up as a drawable
                // resource.
                null -> resolveResourceUri(context)
                else -> parsedUri
            }
        } catch (e: Exception) {
            // A null or unparsable source also falls back to the resource lookup.
            resolveResourceUri(context)
        }
    }

    /**
     * Resolve image source from android resource
     */
    fun resolveResourceUri(context: Context): Uri {
        // Set even when no drawable matches and Uri.EMPTY is returned.
        usedFallback = true
        val resId = ResourceDrawableIdHelper.getInstance().getResourceDrawableId(context, source)
        return if (resId > 0) {
            android.net.Uri.Builder().scheme("android.resource").path("${context.packageName}/$resId").build()
        } else {
            Uri.EMPTY
        }
    }

    /**
     * Resolve image model to image client
     */
    fun resolveModel(): Any? {
        if ("data" == UriUtil.getSchemeOrNull(uri)) {
            // Everything after the first comma of a data URI is decoded as Base64 when the header
            // ends with ";base64", e.g. "data:image/png;base64,AAAA" decodes "AAAA"; otherwise it
            // is percent-decoded text.
            val split = uri.toString().split(",", limit = 2).toTypedArray()
            return if (split[0].endsWith(";base64", ignoreCase = true)) {
                Base64.decode(split[1], Base64.NO_WRAP)
            } else {
                Uri.decode(split[1]).toByteArray()
            }
        }

        val scheme = uri?.scheme
        if ("https" == scheme || "http" == scheme) {
            val hd = headers
            // Headers are attached only to http(s) URIs with a non-empty map; otherwise the plain
            // Uri is returned.
            if (hd != null && hd.isNotEmpty()) {
                return UrlWithHeaders(uri.toString(), hd)
            }
        }

        return uri
    }
}
