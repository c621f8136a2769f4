package com.dalveren.luban.module.okhttp.business.adapter

import com.dalveren.luban.api.network.okhttp.data.NetInfo
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

/** Reads requests and responses through the OkHttp 3 accessors. */
class OkHttpAdapterImpl : IOkHttpAdapter {
    override fun url(request: Request): HttpUrl = request.url()
    override fun getRequestHeaders(request: Request): Headers = request.headers()
    override fun getRequestBody(request: Request): RequestBody? = request.body()
    override fun getResponseHeaders(response: Response): Headers = response.headers()
    override fun getResponseBody(response: Response): ResponseBody? = response.body()
    override fun statusCode(response: Response): Int = response.code()
    override fun getType(mediaType: MediaType?): String? = mediaType?.type()
    override fun getSubtype(mediaType: MediaType?): String? = mediaType?.subtype()
    override fun getDnsMode(request: Request): String? = request.header(NetInfo.HTTP_DNS_MODE)
}
