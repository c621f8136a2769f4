package com.dalveren.video_player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velviria.player.IMMCAVPlayerView;
import com.velviria.player.MMCAVPlayerTextureView;
import com.velviria.player.MMCMediaPlayer;

/**
 * The view an MMC player shows its video in: a texture render view filling this frame, sized by
 * the render mode (0 fill, 1 fit).
 */
public class VideoPlayerView extends FrameLayout {

    public final IMMCAVPlayerView renderView;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderView = new MMCAVPlayerTextureView(context);
        addView(renderView.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setRenderMode(int renderMode) {
        renderView.setRenderMode(renderMode);
    }

    /** Attaches the player that renders into this view; null detaches it. */
    public void setPlayer(MMCMediaPlayer player) {
        renderView.setPlayer(player);
    }
}
