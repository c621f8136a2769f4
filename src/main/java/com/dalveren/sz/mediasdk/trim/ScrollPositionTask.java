/*
 * Restores the frame strip's scroll from saved trim params. SSZMediaTrimView posts this task only
 * when the saved scroll position or offset is nonzero, so it runs after setup finishes.
 */
package com.dalveren.sz.mediasdk.trim;

import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;

public final class ScrollPositionTask implements Runnable {

    public final SSZMediaTrimView trimView;
    public final TrimVideoParams trimParams;

    public ScrollPositionTask(SSZMediaTrimView trimView, TrimVideoParams trimParams) {
        this.trimView = trimView;
        this.trimParams = trimParams;
    }

    @Override
    public final void run() {
        trimView.frameView.setScrollPos(trimParams);
    }
}
