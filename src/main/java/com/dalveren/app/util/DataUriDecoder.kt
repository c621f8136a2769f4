package com.dalveren.app.util

import android.net.Uri
import android.util.Base64
import com.dalveren.core.imageloader.DataFetcher
import com.dalveren.core.imageloader.DataSource
import java.net.URLDecoder

/**
 * Hands the image loader the bytes carried inside a "data:image/...;base64,..." URI, so no
 * request leaves the device. A payload without ";base64" is URL-encoded text.
 */
class DataUriDecoder : DataFetcher<Uri> {

    override fun setup() {}

    override fun isLoadable(source: Uri): Boolean =
        source.toString().startsWith("data:")

    override fun getDataSource(): DataSource =
        DataSource.LOCAL

    override fun cancel() {}

    override fun getCacheKey(source: Uri): String =
        source.toString()

    override fun loadData(source: Uri, width: Int, height: Int): ByteArray {
        val uri = source.toString()
        val comma = uri.indexOf(',')
        if (!uri.startsWith("data:") || comma < 0) {
            throw IllegalArgumentException("Not a data URI: $uri")
        }
        val header = uri.substring(0, comma)
        val payload = uri.substring(comma + 1)
        return if (header.endsWith(";base64")) {
            Base64.decode(payload, Base64.DEFAULT)
        } else {
            URLDecoder.decode(payload, "UTF-8").toByteArray()
        }
    }

    override fun getDataClass(): Class<Uri> =
        Uri::class.java

    companion object {
        @JvmField
        val DEFAULT = DataUriDecoder()
    }
}
