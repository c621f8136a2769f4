// Stand-in for the Wangsu (ChinaNetCenter) WCS upload SDK (a vendor SDK, not served by any registry): sends an upload request: the form fields and the file as multipart/form-data,
// reporting the bytes sent, then the server's JSON answer (or the error) to the task's listener.
package com.chinanetcenter.wcs.android.network;

import com.chinanetcenter.wcs.android.entity.a;
import com.chinanetcenter.wcs.android.internal.d;
import com.chinanetcenter.wcs.android.internal.f;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import org.json.JSONObject;

public class g<T> implements Callable<Void> {
    private final f request;
    private final d state;
    private final b<T> task;

    public g(f request, d state, b<T> task, Executor executor) {
        this.request = request;
        this.state = state;
        this.task = task;
    }

    @Override
    public Void call() {
        com.chinanetcenter.wcs.android.listener.a listener = task.d;
        try {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            String mime = "application/octet-stream";
            if (request.d != null) {
                for (Map.Entry<String, String> e : request.d.entrySet()) {
                    if ("file".equals(e.getKey())) continue;
                    form.addFormDataPart(e.getKey(), e.getValue());
                    if ("mimeType".equals(e.getKey())) mime = e.getValue();
                }
            }
            final long total = request.f.length();
            final MediaType type = MediaType.parse(mime);
            RequestBody file = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return type;
                }

                @Override
                public long contentLength() {
                    return total;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    long sent = 0;
                    try (BufferedSource source = Okio.buffer(Okio.source(request.f))) {
                        Buffer buffer = new Buffer();
                        long n;
                        while ((n = source.read(buffer, 64 * 1024)) != -1) {
                            if (state.a) throw new IOException("Canceled");
                            sink.write(buffer, n);
                            sent += n;
                            if (task.e != null) task.e.a(request, sent, total);
                        }
                    }
                }
            };
            form.addFormDataPart("file", request.g, file);
            Request.Builder http = new Request.Builder().url(request.a);
            if (request.c != null) {
                for (Map.Entry<String, String> e : request.c.entrySet()) {
                    if (!"Content-Type".equalsIgnoreCase(e.getKey())) http.header(e.getKey(), e.getValue());
                }
            }
            http.method(request.b == c.GET ? "GET" : "POST", request.b == c.GET ? null : form.build());
            try (Response response = task.a.newCall(http.build()).execute()) {
                String body = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    if (listener != null) listener.d(new a(response.code(), body));
                    return null;
                }
                JSONObject json = body.isEmpty() ? new JSONObject() : new JSONObject(body);
                if (listener != null) listener.f(response.code(), json);
            }
        } catch (Exception e) {
            if (listener != null) listener.d(new a(-1, String.valueOf(e.getMessage())));
        }
        return null;
    }
}
