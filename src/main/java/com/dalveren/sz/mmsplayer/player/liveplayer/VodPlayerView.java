/*
 * Video view bound by VodPlayerDelegate that reports its surface type from its view id, maps
 * resize modes to render modes and runs a detach callback when removed from its window.
 */
package com.dalveren.sz.mmsplayer.player.liveplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.dalveren.ar.R;
import com.dalveren.sz.mmsplayer.player.PlayerDetachHandler;
import com.dalveren.sz.mmsplayer.player.common.PlayerView2;
import com.dalveren.video_player.view.VideoPlayerView;

/**
 * FileName: VodPlayerView
 **/
public class VodPlayerView extends VideoPlayerView implements PlayerView2 {

    public DetachCallback callback;

    public VodPlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public String getSurfaceType() {
        // Only the view with id rn_vod_player_view_with_surface reports surface_view; every other
        // id reports texture_view.
        return getId() == R.id.rn_vod_player_view_with_surface ? "surface_view"
                : "texture_view";
    }

    @Override
    public void setResizeMode(int resizeMode) {
        // 0 becomes 1, 3 and 4 become 0, and any other value passes through unchanged, so 2 stays
        // 2.
        switch (resizeMode) {
            case 0: setRenderMode(1); break;
            case 3: setRenderMode(0); break;
            case 4: setRenderMode(0); break;
            default: setRenderMode(resizeMode); break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The callback is cast to PlayerDetachHandler, so it must be one. Any other DetachCallback
        // implementation would throw ClassCastException here, after the superclass detach has
        // already run.
        if (callback != null) {
            ((PlayerDetachHandler) callback).player.reportAndFinish();
        }
    }

    @Override
    public void setDetachedFromWindowCallback(DetachCallback callback) {
        this.callback = callback;
    }
}
