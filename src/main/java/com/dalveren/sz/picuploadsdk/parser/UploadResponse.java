package com.dalveren.sz.picuploadsdk.parser;

/**
 * The USS answer to an image upload, a slice or a merge: the server's code and message (sdkCode
 * when the SDK set one), the stored file id and the etag the server computed.
 */
public class UploadResponse {
    public int code;
    public int sdkCode;
    public String message;
    public String etag;
    public String fid;

    @Override
    public String toString() {
        return "UploadResponse{code=" + code + ", sdkCode=" + sdkCode + ", message='" + message
                + "', etag='" + etag + "', fid='" + fid + "'}";
    }
}
