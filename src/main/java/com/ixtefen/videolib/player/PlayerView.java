package com.ixtefen.videolib.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.v0;

/**
 * The surface a video player draws on, placed in the video viewer's layout. A renderer: plain here,
 * as the stand-in player renders no frames; it only holds the player it shows.
 */
public class PlayerView extends FrameLayout {

    public v0 player;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(v0 player) {
        this.player = player;
    }
}
