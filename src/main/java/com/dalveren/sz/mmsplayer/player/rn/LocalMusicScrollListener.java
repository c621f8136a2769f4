package com.dalveren.sz.mmsplayer.player.rn;

import android.view.View;

/**
 * MmsPlayerView's layout pass: React Native lays out only its own views, so after each layout
 * request the player view measures and lays out its children itself at its current size.
 */
public final class LocalMusicScrollListener implements Runnable {
    public final MmsPlayerView view;

    public LocalMusicScrollListener(MmsPlayerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }
}
