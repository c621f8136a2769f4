package com.ixtefen.reactpush.sync;

import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.v4.download.PluginDownloader;

import java.util.List;

/**
 * Told how a bundle load goes: started, the manifest loaded, plugins being downloaded (with
 * progress), then success or failure, and finished once the bundle state is saved.
 */
public interface BundleInfo2 {
    void onStart();

    void onManifestLoaded(Manifest manifest);

    /** Missing plugins are being downloaded; inCatalog tells whether the manifest lists them all. */
    void onPluginsLoadBegin(List<String> plugins, PluginDownloader.DownloadHandle handle, boolean inCatalog);

    void onProgress(int progress);

    /** Plugins downloaded on demand were applied for the first time. */
    default void onFirstLoad() {
    }

    void onSuccess();

    void onFailure();

    void onCancel();

    void onFinish();
}
