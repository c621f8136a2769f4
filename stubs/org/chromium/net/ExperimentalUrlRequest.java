// Stand-in for Cronet (Chromium's network engine, not served by any registry): a request with its experimental options.
package org.chromium.net;

import java.util.concurrent.Executor;

public abstract class ExperimentalUrlRequest extends UrlRequest {
    public abstract static class Builder extends UrlRequest.Builder {
        @Override
        public abstract Builder setHttpMethod(String method);

        @Override
        public abstract Builder addHeader(String name, String value);

        @Override
        public abstract Builder setUploadDataProvider(UploadDataProvider provider, Executor executor);

        /** Attaches an object handed back in RequestFinishedInfo.getAnnotations(). */
        public abstract Builder addRequestAnnotation(Object annotation);

        @Override
        public abstract ExperimentalUrlRequest build();
    }
}
