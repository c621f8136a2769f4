package com.dalveren.sz.mediasdk.mediautils.utils.album;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * A content observer of one image store; each change runs its callback.
 */
public class AlbumFileObserver extends ContentObserver {
    public Runnable callback;

    public AlbumFileObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        if (callback != null) {
            callback.run();
        }
    }
}
