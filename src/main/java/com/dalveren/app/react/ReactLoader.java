package com.dalveren.app.react;

import android.os.Handler;
import android.os.Looper;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.reactpush.v1.load.BundleLoader;
import com.ixtefen.reactpush.v4.download.PluginDownloader;

import java.util.List;

/**
 * Makes the bundles that a React page needs ready: the ones missing on disk are downloaded first,
 * then the ones not yet in the React context are loaded into it, and the page's callback is told
 * on the main thread.
 */
public class ReactLoader {

    /** Told once the page's bundles are loaded. */
    public interface Callback {
        void onComplete();

        /** Told when the bundles could not be fetched; by default nothing is done. */
        default void onError(Exception exception) {
        }
    }

    /** Told when the user cancels the loading of a page. */
    public interface CancelListener {
        void onCancel();
    }

    public final BundleLoader bundleLoader;
    public final PluginDownloader downloader;
    /** The download under way, which a cancel stops; null when none runs. */
    public PluginDownloader.DownloadHandle downloadHandle;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ReactLoader(BundleLoader bundleLoader, PluginDownloader downloader) {
        this.bundleLoader = bundleLoader;
        this.downloader = downloader;
    }

    /**
     * Loads the bundles of the page at url (its module name). isFallback asks the bundle loader
     * for the fallback bundle set of the url.
     */
    public void load(final Callback callback, boolean isFallback, String url) {
        final List<String> bundleNames = bundleLoader.resolveBundleNames(isFallback, url);
        List<String> missing = bundleLoader.getMissingBundleNames(bundleNames);
        if (missing.isEmpty()) {
            loadIntoContext(callback, bundleNames);
            return;
        }
        downloadHandle = downloader.downloadPlugins(missing, new PluginDownloader.DownloadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure(final Exception exception) {
                downloadHandle = null;
                Logger2.d(exception);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(exception);
                    }
                });
            }

            @Override
            public void onSuccess() {
                downloadHandle = null;
                loadIntoContext(callback, bundleNames);
            }
        }, 0);
    }

    /** Stops the download under way, if any. */
    public void cancel() {
        PluginDownloader.DownloadHandle handle = downloadHandle;
        downloadHandle = null;
        if (handle != null) {
            handle.cancelDownloads();
        }
    }

    public void loadIntoContext(final Callback callback, List<String> bundleNames) {
        if (bundleLoader.areLoaded(bundleNames)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete();
                }
            });
            return;
        }
        bundleLoader.callback = () -> mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete();
            }
        });
        bundleLoader.loadSubBundles(bundleNames);
    }
}
