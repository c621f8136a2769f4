package com.velviria.player;

import android.graphics.Bitmap;

/**
 * Receives a player view's snapshot on the main thread; null when none could be taken.
 */
public interface SnapshotListener {
    void onSnapshot(Bitmap bitmap);
}
