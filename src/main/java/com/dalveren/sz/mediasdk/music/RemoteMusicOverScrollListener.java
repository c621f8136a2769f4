package com.dalveren.sz.mediasdk.music;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollStateListener;

public class RemoteMusicOverScrollListener implements IOverScrollStateListener {
    /**
     * Overscroll state changes are ignored, and the fragment argument is not kept.
     */
    public RemoteMusicOverScrollListener(SSZRemoteMusicFragment fragment) {

    }

    @Override
    public void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState) {

    }
}
