/*
 * Wraps each response body so that reads are reported to the owning Downloader's progress
 * listener; Downloader installs it only when that listener is set.
 */
package com.ixtefen.reactpush.util;

import com.facebook.react.modules.network.ProgressResponseBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** OkHttp interceptor used for progress of downloads. */
public final class ProgressInterceptor implements Interceptor {
  public final Downloader downloader;

  public ProgressInterceptor(Downloader downloader) {
    this.downloader = downloader;
  }

  @Override
  public final Response intercept(Chain chain) throws IOException {
    Downloader downloader = this.downloader;
    Request originalRequest = chain.request();
    Response originalResponse = chain.proceed(originalRequest);
    return originalResponse.newBuilder()
        .body(new ProgressResponseBody(originalResponse.body(), downloader.progressListener))
        .build();
  }
}
