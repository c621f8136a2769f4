/*
 * Handles the reply to a delete-config request. A network failure or a non-2xx status is only
 * logged.
 */
package com.dalveren.sz.loguploader.net.continuedtransmission;

import com.dalveren.shopeexlog.config.XlogLogger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * On success it reports onFinish with the file path, the same as a finished upload. It leaves
 * the saved chunk progress untouched.
 */
public class DeleteConfigCallback implements Callback {

    public final ChunkedUploader chunkedUploader;

    public DeleteConfigCallback(ChunkedUploader chunkedUploader) {
        this.chunkedUploader = chunkedUploader;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        XlogLogger.debug(ChunkedUploader.TAG, "delete invalid config  fail");
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Closing first releases the body; the status read afterwards is already held in the
        // Response object.
        response.close();
        if (response.isSuccessful()) {
            XlogLogger.debug(ChunkedUploader.TAG, "delete invalid config  success");
            // With no listener, a success is only logged.
            if (chunkedUploader.listener != null) {
                chunkedUploader.listener.onFinish(chunkedUploader.filePath);
            }
        } else {
            XlogLogger.debug(ChunkedUploader.TAG, "delete invalid config  fail");
        }
    }
}
