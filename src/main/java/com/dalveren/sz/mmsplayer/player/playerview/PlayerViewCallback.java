package com.dalveren.sz.mmsplayer.player.playerview;

/** Told when the pool takes this view's player away for another video. */
public interface PlayerViewCallback {
    void onRecycle(String recycleKey);
}
