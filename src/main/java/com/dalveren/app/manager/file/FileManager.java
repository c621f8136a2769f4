package com.dalveren.app.manager.file;

import com.ixtefen.android.appkit.logging.Logger2;
import com.renvemex.file.common.FileCallback;
import com.renvemex.network.file.client.DownloadHandler;
import com.renvemex.network.file.client.DownloadListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files (remote configs, assets) over HTTP. The callbacks waiting for one file are kept
 * under its path, so one download answers them all; a failed download (code 16 or 34) is tried
 * once more before the callbacks get the error (see DownloadListener.handleError).
 */
public class FileManager {

    /** A response the server refused. */
    public static final int ERROR_HTTP = 16;
    /** No answer: the connection failed or broke off. */
    public static final int ERROR_NETWORK = 34;

    public static final FileManager instance = new FileManager();

    /** The callbacks waiting for each file path. */
    public final Map<String, List<FileCallback>> callbacks = new HashMap<>();

    /** The paths already tried once more after a failure, with their url. */
    public final Map<String, String> retriedDownloads = new HashMap<>();

    private final OkHttpClient client = new OkHttpClient();

    /** Downloads the JSON at url and hands it to the callback; tag names the download. */
    public static void fetchJson(String url, String tag, FileCallback callback) {
        instance.download(url, tag, callback);
    }

    /**
     * Downloads url for filePath and answers the callback. While a download of the same path is
     * under way, the callback joins it.
     */
    public void download(String url, String filePath, FileCallback callback) {
        synchronized (callbacks) {
            List<FileCallback> waiting = callbacks.get(filePath);
            if (waiting != null) {
                waiting.add(callback);
                return;
            }
            waiting = new ArrayList<>();
            waiting.add(callback);
            callbacks.put(filePath, waiting);
        }
        start(new DownloadTaskInfo(this, filePath, url));
    }

    /** Downloads filePath again from the url noted by addRetry. */
    public void download(String filePath) {
        String url;
        synchronized (this) {
            url = retriedDownloads.get(filePath);
        }
        if (url != null) {
            start(new DownloadTaskInfo(this, filePath, url));
        }
    }

    public synchronized void addRetry(String filePath, String url) {
        retriedDownloads.put(filePath, url);
    }

    /** Ends the download of filePath: its callbacks are taken out and its retry is forgotten. */
    List<FileCallback> finish(String filePath) {
        synchronized (this) {
            retriedDownloads.remove(filePath);
        }
        synchronized (callbacks) {
            List<FileCallback> waiting = callbacks.remove(filePath);
            return waiting == null ? new ArrayList<FileCallback>() : waiting;
        }
    }

    private void start(final DownloadTaskInfo taskInfo) {
        Logger2.logf("download-start for %s", taskInfo.filePath);
        final DownloadListener listener =
                new DownloadListener(taskInfo.filePath, 0, taskInfo.filePath, null, taskInfo);
        Request request;
        try {
            request = new Request.Builder().url(taskInfo.downloadUrl).build();
        } catch (IllegalArgumentException e) {
            listener.handleError(ERROR_HTTP);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.handleError(ERROR_NETWORK);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        listener.handleError(ERROR_HTTP);
                        return;
                    }
                    new DownloadCompleteRunnable(taskInfo, body.bytes()).run();
                } catch (IOException e) {
                    listener.handleError(ERROR_NETWORK);
                }
            }
        });
    }

    /** One download: the file path that names it and the url it comes from. */
    public static class DownloadTaskInfo implements DownloadHandler {
        public final FileManager fileManager;
        public final String filePath;
        public final String downloadUrl;

        public DownloadTaskInfo(FileManager fileManager, String filePath, String downloadUrl) {
            this.fileManager = fileManager;
            this.filePath = filePath;
            this.downloadUrl = downloadUrl;
        }
    }
}
