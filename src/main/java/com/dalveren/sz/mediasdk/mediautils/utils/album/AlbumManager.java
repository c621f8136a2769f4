package com.dalveren.sz.mediasdk.mediautils.utils.album;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalveren.sz.sargeras.utils.SSPEditorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The one watcher of the device's image albums (created and set up by its first user, see
 * MagicEffectSelectView): its two observers report changes of the external and internal image
 * stores, and every registered listener hears of them on the main thread.
 */
public class AlbumManager {
    public static final int MSG_EXTERNAL_CHANGED = 1;
    public static final int MSG_INTERNAL_CHANGED = 2;

    public static volatile AlbumManager instance;

    public final Context context = SSPEditorUtils.getApplicationContext();
    public boolean initialized;
    public ChangeHandler changeHandler;
    public List<AlbumListener> listeners;
    public ContentResolver contentResolver;
    public AlbumFileObserver externalObserver;
    public AlbumFileObserver internalObserver;

    /**
     * Stops watching the albums once no listener is left; the next user sets the manager up again.
     */
    public void release() {
        if (!initialized || (listeners != null && !listeners.isEmpty())) {
            return;
        }
        if (contentResolver != null) {
            contentResolver.unregisterContentObserver(externalObserver);
            contentResolver.unregisterContentObserver(internalObserver);
        }
        changeHandler.removeCallbacksAndMessages(null);
        initialized = false;
    }

    /**
     * Told on the main thread that an image album changed.
     */
    public interface AlbumListener {
        void onAlbumChanged();
    }

    /**
     * Hands a change on to every listener; changes that pile up before it runs are told once.
     */
    public static class ChangeHandler extends Handler {
        public final AlbumManager manager;

        public ChangeHandler(AlbumManager manager) {
            super(Looper.getMainLooper());
            this.manager = manager;
        }

        public void notifyChanged(int what) {
            removeMessages(what);
            sendEmptyMessage(what);
        }

        @Override
        public void handleMessage(Message msg) {
            if (manager.listeners == null) {
                return;
            }
            for (AlbumListener listener : new ArrayList<>(manager.listeners)) {
                listener.onAlbumChanged();
            }
        }
    }
}
