package com.dalveren.sz.mediasdk.mediautils.network.upload.iview;

/**
 * The answer of a media SDK request: the parsed data with where it came from (for example
 * "from_network"), or an error code with its message.
 */
public interface UploadCallback {

    void onSuccess(Object data, String objectFrom);

    void onError(int code, String msg);
}
