// Stand-in for Cronet (Chromium's network engine, not served by any registry): the engine with its experimental options (see CronetEngine: it cannot be built).
package org.chromium.net;

import android.content.Context;
import java.util.concurrent.Executor;

public abstract class ExperimentalCronetEngine extends CronetEngine {
    @Override
    public abstract ExperimentalUrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback,
                                                                       Executor executor);

    public abstract void addRequestFinishedListener(RequestFinishedInfo.Listener listener);

    public static class Builder extends CronetEngine.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder enableHttp2(boolean enabled) {
            return this;
        }

        @Override
        public Builder enableQuic(boolean enabled) {
            return this;
        }

        @Override
        public Builder enableBrotli(boolean enabled) {
            return this;
        }

        @Override
        public Builder setStoragePath(String path) {
            super.setStoragePath(path);
            return this;
        }

        @Override
        public Builder enableHttpCache(int cacheMode, long maxSize) {
            super.enableHttpCache(cacheMode, maxSize);
            return this;
        }

        @Override
        public Builder addQuicHint(String host, int port, int alternatePort) {
            return this;
        }

        @Override
        public ExperimentalCronetEngine build() {
            throw new UnsupportedOperationException("Cronet native engine is not available");
        }
    }
}
