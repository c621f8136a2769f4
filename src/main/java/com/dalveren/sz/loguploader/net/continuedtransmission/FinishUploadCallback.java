/*
 * Handles the reply to finishUpload. Only a 2xx response with a listener set clears the saved
 * progress to chunk 0 and upload id 0 and reports onFinish with the file path. In every other case
 * the saved progress is left in place, so ChunkInitTask resumes from it next time.
 */
package com.dalveren.sz.loguploader.net.continuedtransmission;

import com.dalveren.shopeexlog.config.XlogLogger;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FinishUploadCallback implements Callback {
    public final ChunkedUploader chunkedUploader;

    public FinishUploadCallback(ChunkedUploader chunkedUploader) {
        this.chunkedUploader = chunkedUploader;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        XlogLogger.warn(ChunkedUploader.TAG, "finishUpload onFailure");
        // This only null-checks the listener; no method is called and progress stays saved.
        if (chunkedUploader.listener != null) {
            Objects.requireNonNull(chunkedUploader.listener);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        response.close();
        if (response.isSuccessful()) {
            XlogLogger.debug(ChunkedUploader.TAG, "finishUpload onResponse successful");
            // Without a listener, a successful finish does not clear the saved progress either.
            if (chunkedUploader.listener != null) {
                chunkedUploader.prefs.preferences.edit().putInt("KEY_LAST_CHUNK", 0).apply();
                chunkedUploader.prefs.preferences.edit().putInt("KEY_LAST_UPLOAD_ID", 0).apply();
                chunkedUploader.listener.onFinish(chunkedUploader.filePath);
            }
        } else {
            XlogLogger.debug(ChunkedUploader.TAG, "finishUpload onResponse fail");
        }
    }
}
