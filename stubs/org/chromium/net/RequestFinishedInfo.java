// Stand-in for Cronet (Chromium's network engine, not served by any registry): what is known of a finished request, for the engine's finished-request listeners.
package org.chromium.net;

import java.util.Collection;
import java.util.concurrent.Executor;

public abstract class RequestFinishedInfo {
    public abstract String getUrl();

    public abstract Collection<Object> getAnnotations();

    public abstract UrlResponseInfo getResponseInfo();

    public abstract CronetException getException();

    public abstract static class Listener {
        private final Executor executor;

        public Listener(Executor executor) {
            this.executor = executor;
        }

        public Executor getExecutor() {
            return executor;
        }

        public abstract void onRequestFinished(RequestFinishedInfo info);
    }
}
