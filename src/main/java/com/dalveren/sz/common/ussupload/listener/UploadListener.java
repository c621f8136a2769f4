package com.dalveren.sz.common.ussupload.listener;

import com.dalveren.sz.common.ussupload.parser.UploadResponse;

/**
 * Told of one file upload's progress and its end: the merged (or single-slice) answer, or an
 * error code and message.
 */
public abstract class UploadListener {
    public abstract void onProgress(long uploaded, long total);

    public abstract void onSuccess(UploadResponse response);

    public abstract void onError(int code, String message);
}
