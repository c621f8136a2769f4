// Stand-in for Google's datatransport CCT backend (not served by any registry): an HTTP request (a URL, b body,
// c API key) and response (a status code, b the URL it redirects to, if any).
package com.google.android.datatransport.cct;

import java.net.URL;

public final class d {
    private d() {
    }

    public static final class a {
        public final URL a;
        public final Object b;
        public final String c;

        public a(URL url, Object body, String apiKey) {
            this.a = url;
            this.b = body;
            this.c = apiKey;
        }
    }

    public static final class b {
        public final int a;
        public final URL b;

        public b(int code, URL redirect) {
            this.a = code;
            this.b = redirect;
        }
    }
}
