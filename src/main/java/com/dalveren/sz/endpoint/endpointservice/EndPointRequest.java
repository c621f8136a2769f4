/*
 * Bundles a reporter for one endpoint request and declares the success/failure callback contract
 * that the fetch and manager callbacks implement. It also holds a JSON media type constant.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.endpointservice.report.EndpointReporter;

import okhttp3.MediaType;

public class EndPointRequest {

    public EndPointRequest() {
        report = new EndpointReporter();
    }

    public interface EndPointCallback {
        void onSuccess(int mode, MMSImgData data);
        void onFailure(int errCode);
    }

    public EndpointReporter report;

    public static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

}
