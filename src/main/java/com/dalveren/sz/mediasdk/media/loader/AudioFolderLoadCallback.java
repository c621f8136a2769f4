package com.dalveren.sz.mediasdk.media.loader;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;

import java.util.List;

/**
 * Hands the audio folders that CursorParseTask parses in the background on to LoadMediaManager's
 * FolderLoadHandler on the main thread, unless the load was cancelled meanwhile.
 */
public class AudioFolderLoadCallback implements LocalMediaLoader.FolderLoadCallback {

    public final LocalMediaLoader loader;
    public final LocalMediaLoader.FolderLoadCallback handler;

    public AudioFolderLoadCallback(LocalMediaLoader loader, LocalMediaLoader.FolderLoadCallback handler) {
        this.loader = loader;
        this.handler = handler;
    }

    @Override
    public void onLoadComplete(final List<SSZLocalMediaFolder> folderList, final boolean flag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!loader.cancelled) {
                    handler.onLoadComplete(folderList, flag);
                }
            }
        });
    }
}
