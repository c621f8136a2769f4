/*
 * Receives the unzip result of a font download and always disposes the downloader's subscription.
 * On false it deletes the target directory and starts the same download again, subject to the
 * downloader's retry limit.
 */
package com.dalveren.sz.szwidget.roboto.download;

import com.dalveren.sz.szthreadkit.MediaHelper;

import io.reactivex.functions.Consumer;

public final class DownloadResultHandler implements Consumer {
    public final FontDownloader downloader;
    public final String directory;
    public final String url;
    public final String fileName;

    @Override
    public final void accept(Object obj) {
        Boolean success = (Boolean) obj;
        // Cleared even on success, so that a later download() call can start.
        this.downloader.cancel();
        if (!success.booleanValue()) {
            MediaHelper.deleteFile(this.directory);
            this.downloader.download(this.url, this.directory, this.fileName);
        }
    }

    public DownloadResultHandler(FontDownloader downloader, String directory, String url, String fileName) {
        this.downloader = downloader;
        this.directory = directory;
        this.url = url;
        this.fileName = fileName;
    }
}
