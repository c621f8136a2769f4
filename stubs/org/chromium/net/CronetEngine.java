// Stand-in for Cronet (Chromium's network engine, not served by any registry): the engine. The native engine is not rebuilt: Builder.build() always fails,
// so the app's code (which builds it inside a try) goes on without Cronet, through OkHttp.
package org.chromium.net;

import android.content.Context;
import java.util.concurrent.Executor;

public abstract class CronetEngine {
    public abstract UrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback, Executor executor);

    public static class Builder {
        public static final int HTTP_CACHE_DISABLED = 0;
        public static final int HTTP_CACHE_IN_MEMORY = 1;
        public static final int HTTP_CACHE_DISK_NO_HTTP = 2;
        public static final int HTTP_CACHE_DISK = 3;

        protected final Context context;
        protected String storagePath;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableHttp2(boolean enabled) {
            return this;
        }

        public Builder enableQuic(boolean enabled) {
            return this;
        }

        public Builder enableBrotli(boolean enabled) {
            return this;
        }

        public Builder setStoragePath(String path) {
            storagePath = path;
            return this;
        }

        public Builder enableHttpCache(int cacheMode, long maxSize) {
            if ((cacheMode == HTTP_CACHE_DISK || cacheMode == HTTP_CACHE_DISK_NO_HTTP) && storagePath == null) {
                throw new IllegalArgumentException("Storage path must be set");
            }
            return this;
        }

        public Builder addQuicHint(String host, int port, int alternatePort) {
            return this;
        }

        public CronetEngine build() {
            throw new UnsupportedOperationException("Cronet native engine is not available");
        }
    }
}
