package com.dalveren.sz.picuploadsdk.ussupload;

import com.dalveren.sz.picuploadsdk.parser.UploadResponse;

/**
 * Told of one USS image upload's progress and its end: the server's answer, or an error code and
 * message.
 */
public abstract class UploadListener {
    public abstract void onProgress(long uploaded, long total);

    public abstract void onSuccess(UploadResponse response);

    public abstract void onError(int code, String message);
}
