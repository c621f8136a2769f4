/*
 * Implements HttpUrl2 and is constructed from an OkHttp HttpUrl.
 */
package com.dalveren.shopeenetwork.okhttp;

import com.dalveren.shopeenetwork.common.http.HttpUrl2;

import okhttp3.HttpUrl;

public final class OkHttpUrlHolder implements HttpUrl2{

    public OkHttpUrlHolder(HttpUrl url) {
    }
}
