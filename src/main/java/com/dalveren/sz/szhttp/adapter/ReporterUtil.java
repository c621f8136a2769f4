/*
 * Helpers that turn a failed request into the JSON extra string passed to HttpConfig.onFailure.
 * extractRequest recovers the request as it was sent on the network. buildReporterExtra serializes
 * that request's URL, headers and small body along with the error code and message. Both return
 * null instead of throwing.
 */
package com.dalveren.sz.szhttp.adapter;

import com.google.gson.Gson;
import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.szhttp.HttpException;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ReporterUtil {

    public static Request extractRequest(retrofit2.Response<?> rsp) {
        try {
            Response rt = rsp.raw().networkResponse();
            if (rt != null) {
                return rt.request();
            } else {
                return null;
            }
        } catch (Throwable t) {
            return null;
        }
    }

    public static String buildReporterExtra(Request request, HttpException httpException) {
        try {
            if (request != null) {
                Map<String, Object> extra = new HashMap<>();
                extra.put("url", request.url().url());
                extra.put("headers", request.headers().toMultimap());

                String bs = null;
                try {
                    if (request.body() != null) {
                        RequestBody rb = request.body();
                        // Bodies of 4096 bytes or more are left out; an unknown length of -1 also
                        // passes this check.
                        if (rb.contentLength() < 4096) {
                            okio.Buffer buffer = new okio.Buffer();
                            rb.writeTo(buffer);
                            Charset charset = rb.contentType().charset(Charset.defaultCharset());
                            bs = buffer.readString(charset);
                        }
                    }
                } catch (Throwable throwable) {
                    // A body read failure is only logged, so the report still goes out with a null
                    // body.
                    Logger2.report(throwable, "getRequestBody", false, false);
                }
                extra.put("body", bs);
                // Prefers the server's err_code; without a Result it uses the HTTP status when
                // above 399, else the network code, so a 404 gives 404 and a socket timeout gives
                // -600002.
                extra.put("errCode", (httpException.result == null)
                        ? ((httpException.getHttpCode() > 399)
                        ? httpException.getHttpCode() : httpException.getNetworkErrorCode())
                        : httpException.result.err_code);
                extra.put("errMsg", httpException.getErrMsg());

                return gson.toJson(extra);
            }
        } catch (Throwable throwable) {
            Logger2.report(throwable, "#getReporterExtra", false, false);
        }
        return null;
    }

    public static final Gson gson = new Gson();
}
