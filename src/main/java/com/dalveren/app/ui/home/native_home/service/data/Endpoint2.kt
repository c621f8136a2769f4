package com.dalveren.app.ui.home.native_home.service.data

/**
 * One data endpoint of a home component ("load_data_endpoint"): the URL to call, the request body
 * and the HTTP method ("GET" or "POST") that NativeHomeApiService.requestEndpoint sends.
 */
abstract class Endpoint2 {
    abstract fun buildUrl(): String

    abstract fun requestBody(): String

    abstract fun requestMethod(): String
}
