/*
 * Overscroll state listener whose constructor ignores the fragment and whose state-change callback
 * does nothing.
 */
package com.dalveren.sz.mediasdk.music;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollStateListener;

public class MusicListOverScrollListener implements IOverScrollStateListener {
    public MusicListOverScrollListener(SSZMusicListFragment fragment) {

    }

    @Override
    public void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState) {

    }
}
