/*
 * OkHttp callback for the upload-config request that moves each outcome onto the main thread. A
 * network failure or a non-2xx status becomes an UploadConfigFailureTask carrying an IOException.
 * A successful body is read here and passed as a string to UploadConfigSuccessTask.
 */
package com.dalveren.sz.loguploader.net;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UploadConfigCallback implements Callback {

    public final UploadCallback owner;

    /**
     * The client argument is not stored; only the owner is kept for the posted tasks.
     */
    public UploadConfigCallback(HttpClientHolder client, UploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        UploadCallback owner = this.owner;
        ChatBaseUtils.runOnMainThread(new UploadConfigFailureTask(owner, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (!response.isSuccessful()) {
                response.close();
                ChatBaseUtils.runOnMainThread(new UploadConfigFailureTask(this.owner,
                        new IOException("HTTP " + response.code())));
                return;
            }
            // The body is read on the OkHttp callback thread, so the main-thread task gets a ready
            // string and does no network I/O.
            final String body = response.body().string();

            UploadCallback owner = this.owner;
            ChatBaseUtils.runOnMainThread(new UploadConfigSuccessTask(owner, body));
        } catch (Throwable e) {
            // If reading the body throws, the error is only printed and neither task is posted, so
            // the owner never hears of this request.
            e.printStackTrace();
        }
    }
}
