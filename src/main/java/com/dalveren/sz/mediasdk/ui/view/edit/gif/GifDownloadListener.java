package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import com.dalveren.sz.mediasdk.mediautils.download.manager.SimpleDownloadManager;

import java.io.File;

/*
 * Download callback that hands a finished gif to a GifLoadListener: a completed download as its
 * File, an error or a cancel as a failure. Progress events are ignored.
 */
public class GifDownloadListener implements SimpleDownloadManager.DownloadCallback {

    public final GifLoadListener listener;

    public GifDownloadListener(GifLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress4() {
    }

    @Override
    public void onError() {
        listener.onLoadResult(false, null);
    }

    @Override
    public void onCancel() {
        listener.onLoadResult(false, null);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onComplete(String path) {
        listener.onLoadResult(path != null, path == null ? null : new File(path));
    }
}
