/*
 * Adapts a plugin download handle to the React loader callback, so that completion of loading
 * cancels the handle's downloads.
 */
package com.dalveren.app.ui.home.react;

import com.ixtefen.reactpush.v4.download.PluginDownloader;
import com.dalveren.app.react.ReactLoader;

public final class ReactDownloadCallbackAdapter implements ReactLoader.Callback {
    public final PluginDownloader.DownloadHandle callback;

    @Override
    public final void onComplete() {
        PluginDownloader.DownloadHandle downloadHandle = this.callback;
        // A null handle is accepted, and completion then does nothing.
        if (downloadHandle != null) {
            downloadHandle.cancelDownloads();
        }
    }

    public ReactDownloadCallbackAdapter(PluginDownloader.DownloadHandle downloadHandle) {
        this.callback = downloadHandle;
    }
}
