/*
 * Runs on the main thread with the fetched config body. It logs the body, resets the listener's
 * uploader config list and index, then hands the raw body to ParseConfigTask on the IO thread.
 */
package com.dalveren.sz.loguploader.net;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.loguploader.LogUploadManager;
import com.dalveren.sz.loguploader.LogUploadManager.UploadListener;
import com.dalveren.sz.loguploader.ParseConfigTask;

import java.util.Objects;

public final class UploadConfigSuccessTask implements Runnable {

    public final UploadCallback owner;
    public final String configBody;

    public UploadConfigSuccessTask(UploadCallback owner, String configBody) {
        this.owner = owner;
        this.configBody = configBody;
    }

    public final void run() {
        UploadCallback owner = this.owner;
        String configBody = this.configBody;
        UploadListener listener = (UploadListener) owner;
        Objects.requireNonNull(listener);
        XlogLogger.debug(LogUploadManager.TAG, "get upload config success " + configBody);
        // The list is cleared and the index is set to 0 here, on the main thread, before the parse
        // is queued. The parse therefore starts from an empty list.
        listener.uploader.configList.clear();
        listener.uploader.configIndex = 0;
        ChatBaseUtils.runOnIoThread(new ParseConfigTask(listener, configBody));
    }
}
