/*
 * Cancel listener for a ReactLoader; when it fires, it cancels all downloads of the wrapped plugin
 * DownloadHandle, and a null handle makes it do nothing.
 */
package com.dalveren.app.react;

import com.ixtefen.reactpush.v4.download.PluginDownloader.DownloadHandle;

public final class ReactDownloadCallback implements ReactLoader.CancelListener {
    public final DownloadHandle callback;

    public ReactDownloadCallback(DownloadHandle downloadHandle) {
        this.callback = downloadHandle;
    }

    @Override
    public final void onCancel() {
        DownloadHandle downloadHandle = this.callback;
        if (downloadHandle != null) {
            downloadHandle.cancelDownloads();
        }
    }
}
