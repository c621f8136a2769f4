package com.ixtefen.android.appkit.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Plain blocking HTTP: get() fetches a URL and gives its body as text. Call it off the main
 * thread.
 */
public final class HttpHelper {
    private static final int TIMEOUT_MS = 15000;

    private HttpHelper() {
    }

    /** The body of a GET on the URL; an IOException for a failed connection or a status of 400 or more. */
    public static String get(String url) throws URISyntaxException, IOException {
        HttpURLConnection connection = (HttpURLConnection) new URI(url).toURL().openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
