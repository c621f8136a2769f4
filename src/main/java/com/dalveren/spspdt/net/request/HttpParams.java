package com.dalveren.spspdt.net.request;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The default parameters sent with a request as headers, built through Backoff.
 */
public final class HttpParams {
    private final Map<String, String> headers;

    private HttpParams(Map<String, String> headers) {
        this.headers = Collections.unmodifiableMap(new LinkedHashMap<>(headers));
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static final class Backoff {
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Backoff put(String key, String value) {
            if (key != null && value != null) {
                headers.put(key, value);
            }
            return this;
        }

        public HttpParams build() {
            return new HttpParams(headers);
        }
    }
}
