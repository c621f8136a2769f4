package com.dalveren.luban.module.image.business.glide.download

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.util.ContentLengthInputStream
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.module.image.business.glide.GlideImageMonitor
import com.dalveren.luban.module.image.data.ImageInfo
import com.dalveren.luban.module.image.data.ImageMonitorPool
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Fetches one GlideUrl through OkHttp and starts its image record: the record is created when the
 * download starts, and its download end is noted when the response or the failure comes. The
 * decoders then fill the decode stage and report it.
 */
class OkHttpStreamFetcher(
    private val client: Call.Factory,
    private val url: GlideUrl
) : DataFetcher<InputStream>, Callback {

    private var stream: InputStream? = null
    private var responseBody: ResponseBody? = null
    private var callback: DataFetcher.DataCallback<in InputStream>? = null

    @Volatile
    private var call: Call? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val requestBuilder = Request.Builder().url(url.toStringUrl())
        for ((key, value) in url.headers) {
            requestBuilder.addHeader(key, value)
        }
        this.callback = callback
        val urlString = url.toStringUrl()
        ImageMonitorPool.lruCache.put(urlString, ImageInfo().apply {
            imageURL = urlString
            pageId = PageUtils.currentPage
            downloadStartTime = System.currentTimeMillis().toDouble()
        }, RECORD_EXPIRE_MS)
        call = client.newCall(requestBuilder.build()).also { it.enqueue(this) }
    }

    override fun onFailure(call: Call, e: IOException) {
        GlideImageMonitor.downloadEnd(url.toStringUrl(), 1, e.message, null)
        callback?.onLoadFailed(e)
    }

    override fun onResponse(call: Call, response: Response) {
        responseBody = response.body()
        val body = responseBody
        if (response.isSuccessful && body != null) {
            GlideImageMonitor.downloadEnd(url.toStringUrl(), 0, null, response)
            stream = ContentLengthInputStream.obtain(body.byteStream(), body.contentLength())
            callback?.onDataReady(stream)
        } else {
            val error = HttpException(response.message(), response.code())
            GlideImageMonitor.downloadEnd(url.toStringUrl(), 1, error.message, response)
            callback?.onLoadFailed(error)
        }
    }

    override fun cleanup() {
        try {
            stream?.close()
        } catch (ignored: IOException) {
        }
        responseBody?.close()
        callback = null
    }

    override fun cancel() {
        call?.cancel()
    }

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.REMOTE

    companion object {
        /** A record whose decode never comes is dropped after this long. */
        private const val RECORD_EXPIRE_MS = 5 * 60 * 1000L
    }
}
