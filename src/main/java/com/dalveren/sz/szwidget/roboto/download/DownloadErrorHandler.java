/*
 * Handles a failed font download by disposing the downloader's subscription and starting the same
 * download again.
 */
package com.dalveren.sz.szwidget.roboto.download;

import com.dalveren.sz.szthreadkit.MediaHelper;

import io.reactivex.functions.Consumer;

public final class DownloadErrorHandler implements Consumer {
    public final FontDownloader downloader;
    public final String directory;
    public final String url;
    public final String fileName;

    @Override
    public final void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        // cancel() also sets the subscription to null, which download() requires before it will
        // start; the downloader's retry counter still limits how many attempts run.
        this.downloader.cancel();
        // clear what was written and try the download again
        MediaHelper.deleteFile(this.directory);
        this.downloader.download(this.url, this.directory, this.fileName);
    }

    public DownloadErrorHandler(FontDownloader downloader, String directory, String url, String fileName) {
        this.downloader = downloader;
        this.directory = directory;
        this.url = url;
        this.fileName = fileName;
    }
}
