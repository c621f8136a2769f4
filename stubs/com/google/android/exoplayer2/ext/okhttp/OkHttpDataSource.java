// Stand-in for ExoPlayer 2's OkHttp data source (not served by any registry reachable here): reads a byte range over
// OkHttp with a Range header; a response outside 2xx fails with b0.d.
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.b0;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpDataSource extends BaseDataSource implements b0 {
    public final Call.Factory callFactory;
    public final String userAgent;

    public Response response;
    public InputStream responseByteStream;
    public long bytesRemaining;
    public boolean opened;

    public OkHttpDataSource(Call.Factory callFactory, String userAgent) {
        super(true);
        this.callFactory = callFactory;
        this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        transferInitializing(dataSpec);
        Request.Builder builder = new Request.Builder().url(dataSpec.uri.toString());
        if (dataSpec.e != 0 || dataSpec.f != -1) {
            builder.header("Range", "bytes=" + dataSpec.e + "-"
                    + (dataSpec.f != -1 ? String.valueOf(dataSpec.e + dataSpec.f - 1) : ""));
        }
        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        if (dataSpec.b == 2) {
            builder.post(RequestBody.create(MediaType.parse("application/octet-stream"),
                    dataSpec.c != null ? dataSpec.c : new byte[0]));
        }
        response = callFactory.newCall(builder.build()).execute();
        int code = response.code();
        if (!response.isSuccessful()) {
            Map<String, List<String>> headers = response.headers().toMultimap();
            closeQuietly();
            throw new d(code, headers, dataSpec);
        }
        responseByteStream = response.body().byteStream();
        // A server that ignores the Range header answers 200 from the start: skip to the position.
        long skip = code == 200 ? dataSpec.e : 0;
        long contentLength = response.body().contentLength();
        if (dataSpec.f != -1) {
            bytesRemaining = dataSpec.f;
        } else {
            bytesRemaining = contentLength != -1 ? contentLength - skip : -1;
        }
        while (skip > 0) {
            long skipped = responseByteStream.skip(skip);
            if (skipped <= 0) {
                if (responseByteStream.read() == -1) {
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
        int bytesRead = responseByteStream.read(buffer, offset, toRead);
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
        return response == null ? null : Uri.parse(response.request().url().toString());
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return response == null ? Collections.<String, List<String>>emptyMap() : response.headers().toMultimap();
    }

    @Override
    public void close() {
        if (opened) {
            opened = false;
            closeQuietly();
            transferEnded();
        }
    }

    private void closeQuietly() {
        if (response != null) {
            response.close();
            response = null;
        }
        responseByteStream = null;
    }
}
