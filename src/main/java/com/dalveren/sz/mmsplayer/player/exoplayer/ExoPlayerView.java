/*
 * Player view that turns off the built-in controller and, when it detaches from the window, makes
 * the owning player send its closing report through the PlayerDetachHandler it was given. The
 * surface type is chosen by view id: the id with surface gives surface_view, and any other id
 * gives texture_view.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.i;
import com.dalveren.ar.R;
import com.dalveren.sz.mmsplayer.player.PlayerDetachHandler;
import com.dalveren.sz.mmsplayer.player.common.PlayerView2;

public class ExoPlayerView extends i implements PlayerView2 {

    public DetachCallback detachCallback;

    public ExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setUseController(false);
    }

    @Override
    public String getSurfaceType() {
        return getId() == R.id.rn_exo_player_view_with_surface ? "surface_view" : "texture_view";
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The cast means only a PlayerDetachHandler may be set as the detach callback.
        if (detachCallback != null) {
            ((PlayerDetachHandler) this.detachCallback).player.reportAndFinish();
        }
    }

    @Override
    public void setDetachedFromWindowCallback(DetachCallback callback) {
        this.detachCallback = callback;
    }
}
