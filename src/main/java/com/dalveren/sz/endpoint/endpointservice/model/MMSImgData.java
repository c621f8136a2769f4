/*
 * Fields of the response's data object, named through the key constants so Gson uses the same
 * names that EndpointModelManager looks up. The mms_vod section and ver have no parse-table entry,
 * so parsing never fills them.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * description: 接口返回的data里面的内容
 */

public class MMSImgData implements Serializable {
    @SerializedName(value = MMSEndpointData.UPLOAD_KEY)
    public MMSUpload mmsUpload;

    @SerializedName(value = MMSEndpointData.ENDPOINT_CRON_KEY)
    public EndPointData endPointData;

    @SerializedName(value = MMSEndpointData.MMS_IMAGE_KEY)
    public MMSImg mmsImg;

    @SerializedName(value = "mms_vod")
    public MMSVod mmsVod;

    public int ver;
}
