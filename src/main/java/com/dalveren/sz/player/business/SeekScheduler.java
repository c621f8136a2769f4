/*
 * Throttles seeks to one per 80 ms window on the handler of the thread that created it, keeping
 * only the latest request made during a window and seeking to it when the window closes.
 */
package com.dalveren.sz.player.business;

import android.os.Handler;
import android.os.Looper;

public class SeekScheduler implements Runnable {

    public final Handler handler = new Handler(Looper.myLooper());
    public final BaseBusinessVideoPlayer<?> player;

    public volatile boolean seeking = false;
    public volatile long pendingSeek = -1;

    public SeekScheduler(BaseBusinessVideoPlayer<?> player) {
        this.player = player;
    }

    public void requestSeek(long position) {
        // For example, requests for 100, 200 and 300 inside one window seek to 100 at once and to
        // 300 when the window ends, while 200 is dropped.
        if (seeking) {
            pendingSeek = position;
        } else {
            handler.removeCallbacks(this);

            seeking = true;
            pendingSeek = -1;
            player.seekPlayer(position, true);

            handler.postDelayed(SeekScheduler.this, 80);
        }
    }

    @Override
    public void run() {
        if (!seeking) {
            return;
        }

        seeking = false;

        if (pendingSeek >= 0) {
            requestSeek(pendingSeek);
        }
    }
}
