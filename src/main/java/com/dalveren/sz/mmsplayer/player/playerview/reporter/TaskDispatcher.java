/*
 * Hands each Runnable to the executor that MediaHelper.getSingleThreadExecutor() returns.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.szthreadkit.MediaHelper;

public class TaskDispatcher {
    public void execute(Runnable runnable) {
        MediaHelper.getSingleThreadExecutor().execute(runnable);
    }
}
