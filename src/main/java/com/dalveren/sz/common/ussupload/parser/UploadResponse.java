package com.dalveren.sz.common.ussupload.parser;

import org.json.JSONObject;

/**
 * The answer to a slice upload or a merge: the stored file id and the etag (SHA-1) the server
 * computed, which the uploader compares with its own.
 */
public class UploadResponse extends ResponseParser {
    public int errorCode;
    public String etag;
    public String fid;

    /**
     * Fills the fields from a JSON body; a body that is not JSON is kept as the message.
     */
    public void readJson(String body) {
        try {
            JSONObject json = new JSONObject(body);
            code = json.optInt("code", code);
            errorCode = json.optInt("error_code", errorCode);
            message = json.optString("message", message);
            detail = json.optString("detail", detail);
            JSONObject data = json.optJSONObject("data");
            JSONObject source = data != null ? data : json;
            etag = source.optString("etag", etag);
            fid = source.optString("fid", fid);
        } catch (Exception e) {
            message = body;
        }
    }

    @Override
    public String toString() {
        return "UploadResponse{code=" + code + ", errorCode=" + errorCode + ", message='" + message
                + "', etag='" + etag + "', fid='" + fid + "'}";
    }
}
