package com.dalveren.sz.picuploadsdk;

/**
 * Settings of one slice upload session: slice size in bytes, slices sent at once, retries per
 * request, and the OkHttp dispatcher's request limit (OkHttpClientManager). The remote upload
 * config replaces the first three (UssUploadCallback).
 */
public class SdkConfig {
    public int sliceSize = 1024 * 1024;
    public int concurrency = 1;
    public int retryCount = 2;
    public int maxRequests = 5;
}
