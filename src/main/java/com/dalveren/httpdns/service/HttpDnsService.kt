package com.dalveren.httpdns.service

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

/**
 * The HTTP DNS server: resolve answers the records of the hosts in the URL, fetch the server
 * config.
 */
interface HttpDnsService {
    @GET
    fun resolve(@HeaderMap headers: Map<String, String>, @Url url: String): Observable<ResponseBody>

    @GET
    fun fetch(@HeaderMap headers: Map<String, String>, @Url url: String): Observable<ResponseBody>
}
