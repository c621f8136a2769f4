package com.dalveren.cronet.lib.response;

import com.dalveren.cronet.lib.metrics.NetWorkMetrics;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * response is non-final so a later response can replace the initial one.
 */
public class CronetResponse {


    public Response okhttpResponse;
    public final Request okhttpRequest;
    public final NetWorkMetrics metrics;

    public CronetResponse(Request request,
                          NetWorkMetrics metrics) {
        this.okhttpRequest = request;
        this.metrics = metrics;

        // The initial response uses code 0, an empty message and HTTP/1.0, with the send time
        // taken at construction.
        okhttpResponse = new Response.Builder()
                .sentRequestAtMillis(System.currentTimeMillis())
                .request(request)
                .protocol(Protocol.HTTP_1_0)
                .code(0)
                .message("")
                .build();
    }

}
