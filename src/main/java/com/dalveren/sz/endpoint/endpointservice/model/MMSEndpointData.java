/*
 * Root model written by Gson as the parsed response, holding one "data" object with every section.
 * Its key constants are shared with MMSImgData's field names and with EndpointModelManager's parse
 * table. updateModel routes each parsed section into the matching field by its runtime type.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * description: 接口返回的data数据
 */

public class MMSEndpointData implements Serializable {

    public static final String UPLOAD_KEY = "upload";
    public static final String ENDPOINT_CRON_KEY = "endpoint_cron";
    public static final String MMS_IMAGE_KEY = "mms_image";

    @SerializedName(value = "data")
    public MMSImgData data;

    public MMSEndpointData() {
        data = new MMSImgData();
    }

    /**
     * A model of any other type, or null, matches no branch and is ignored. A matching type
     * replaces the earlier value in that field.
     */
    public void updateModel(Serializable model) {
        if (model instanceof MMSImg) {
            data.mmsImg = (MMSImg) model;
        } else if (model instanceof MMSUpload) {
            data.mmsUpload = (MMSUpload) model;
        } else if (model instanceof EndPointData) {
            data.endPointData = (EndPointData) model;
        }
    }

}
