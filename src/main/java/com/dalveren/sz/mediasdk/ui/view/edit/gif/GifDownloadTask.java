package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import com.dalveren.sz.mediasdk.mediautils.download.manager.SimpleDownloadManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

/**
 * Background task that downloads a gif sticker's file into the sticker cache (type 103, the
 * renderer's META_URL); the result reaches the listener through GifDownloadListener. Nothing is
 * started once the renderer has been collected.
 */
public class GifDownloadTask implements Callable<Void> {

    public final WeakReference<GifStickerRenderer> rendererRef;
    public final String url;
    public final GifLoadListener listener;

    public GifDownloadTask(GifStickerRenderer renderer, String url, GifLoadListener listener) {
        this.rendererRef = new WeakReference<>(renderer);
        this.url = url;
        this.listener = listener;
    }

    @Override
    public Void call() {
        if (rendererRef.get() != null) {
            SimpleDownloadManager.getInstance().downloadResource(GifStickerRenderer.META_URL, url,
                    new GifDownloadListener(listener));
        }
        return null;
    }
}
