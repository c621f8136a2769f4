/*
 * Refreshes the fragment's edit layers when the play state becomes 5. Network status and play
 * events fall through to the interface's default handling.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.os.Bundle;

import com.dalveren.sz.sszplayer.listeners.PlayerEventListener;

public class VideoPlayerEventListener implements PlayerEventListener {
    public final SSZMediaVideoEditFragment fragment;

    public VideoPlayerEventListener(SSZMediaVideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayStateChanged(int playerState) {
        // Any other play state is ignored here.
        if (playerState == 5) {
            SSZMediaVideoEditFragment.refreshEditLayers(fragment);
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        PlayerEventListener.super.onNetStatus(bundle);
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        PlayerEventListener.super.onPlayEvent(event, bundle);
    }
}
