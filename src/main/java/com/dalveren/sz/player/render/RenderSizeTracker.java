/*
 * Remembers the last render size and notifies the listener only when a positive size differs from
 * the stored one.
 */
package com.dalveren.sz.player.render;

import com.dalveren.sz.player.base.BasePlayer;

/**
 * Render器重新显示大小处理类
 */
public final class RenderSizeTracker {

    /**
     * size hold
     */
    public final int[] size = {0, 0};

    /**
     * 尺寸回调监听
     */
    public BasePlayer.PlayerListener listener;

    public final void updateSize(int w, int h) {
        // 尺寸有效且发生变化时回调
        if (w > 0 && h > 0 && (size[0] != w || size[1] != h)) {
            if (listener != null){
                listener.onRenderSizeChange(w, h);
            }
        }

        // Stored even when non-positive, so a later valid size counts as a change.
        size[0] = w;
        size[1] = h;
    }

}
