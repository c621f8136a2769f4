/*
 * Handles clicks on the shared VideoPlayerView's control. Based on the player's c() and d()
 * results, it either pauses, or seeks to 0 and plays and then calls onReplay, or plays and then
 * calls onPlay. The state listener is optional, and every click ends by reporting state 5.
 */
package com.dalveren.app.ui.video;

import android.view.View;

public class PlayPauseClickListener implements View.OnClickListener {

    public final VideoPlayerView controller;

    public PlayPauseClickListener(VideoPlayerView p) {
        this.controller = p;
    }

    @Override
    public void onClick(View v) {

        if (controller.player.c()) { // playing -> not playing
            controller.pause();
        } else if (controller.player.d() == 4) { // playback ended: restart from the beginning
            controller.player.F(0L);
            controller.play();
            if (controller.stateListener != null) {
                controller.stateListener.onReplay();
            }
        } else {
            controller.play();
            if (controller.stateListener != null) {
                controller.stateListener.onPlay();
            }
        }
        controller.notifyState(5);
    }
}
