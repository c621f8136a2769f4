// Stand-in for ExoPlayer 2's DefaultHttpDataSource (not served by any registry reachable here): reads a byte range over
// HttpURLConnection, with a Range header, the user agent and the given request headers.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DefaultHttpDataSource extends BaseDataSource implements b0 {
    public final String userAgent;
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;
    public final boolean allowCrossProtocolRedirects;
    public final RequestProperties defaultRequestProperties;

    public HttpURLConnection connection;
    public InputStream inputStream;
    public long bytesRemaining;
    public boolean opened;

    public DefaultHttpDataSource(String userAgent, Object contentTypePredicate, int connectTimeoutMillis,
                                 int readTimeoutMillis, boolean allowCrossProtocolRedirects,
                                 RequestProperties defaultRequestProperties) {
        super(true);
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
        this.defaultRequestProperties = defaultRequestProperties;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        transferInitializing(dataSpec);
        HttpURLConnection conn = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
        connection = conn;
        conn.setConnectTimeout(connectTimeoutMillis);
        conn.setReadTimeout(readTimeoutMillis);
        conn.setInstanceFollowRedirects(true);
        if (defaultRequestProperties != null) {
            for (Map.Entry<String, String> header : defaultRequestProperties.getSnapshot().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (dataSpec.e != 0 || dataSpec.f != -1) {
            String range = "bytes=" + dataSpec.e + "-" + (dataSpec.f != -1 ? String.valueOf(dataSpec.e + dataSpec.f - 1) : "");
            conn.setRequestProperty("Range", range);
        }
        conn.setRequestProperty("User-Agent", userAgent);
        if (dataSpec.b == 2) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            if (dataSpec.c != null) {
                conn.getOutputStream().write(dataSpec.c);
            }
        }
        int code = conn.getResponseCode();
        if (code < 200 || code > 299) {
            Map<String, List<String>> headers = conn.getHeaderFields();
            closeConnection();
            throw new d(code, headers, dataSpec);
        }
        // A server that ignores the Range header answers 200 from the start: skip to the position.
        long skip = code == 200 ? dataSpec.e : 0;
        long contentLength = conn.getContentLengthLong();
        if (dataSpec.f != -1) {
            bytesRemaining = dataSpec.f;
        } else {
            bytesRemaining = contentLength != -1 ? contentLength - skip : -1;
        }
        inputStream = conn.getInputStream();
        while (skip > 0) {
            long skipped = inputStream.skip(skip);
            if (skipped <= 0) {
                if (inputStream.read() == -1) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            skip -= skipped;
        }
        opened = true;
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return -1;
        }
        int toRead = bytesRemaining == -1 ? readLength : (int) Math.min(readLength, bytesRemaining);
        int bytesRead = inputStream.read(buffer, offset, toRead);
        if (bytesRead == -1) {
            if (bytesRemaining != -1) {
                throw new EOFException();
            }
            return -1;
        }
        if (bytesRemaining != -1) {
            bytesRemaining -= bytesRead;
        }
        bytesTransferred(bytesRead);
        return bytesRead;
    }

    @Override
    public Uri getUri() {
        return connection == null ? null : Uri.parse(connection.getURL().toString());
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return connection == null ? Collections.<String, List<String>>emptyMap() : connection.getHeaderFields();
    }

    @Override
    public void close() throws IOException {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } finally {
            inputStream = null;
            closeConnection();
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }

    private void closeConnection() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
