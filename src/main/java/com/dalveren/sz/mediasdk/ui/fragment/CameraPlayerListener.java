/*
 * Whenever the player reports state 4, stores the duet player's current position in the latest
 * camera data; network and play events go to the interface defaults.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.os.Bundle;

import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.sszplayer.listeners.PlayerEventListener;

public class CameraPlayerListener implements PlayerEventListener {
    public final SSZMediaTakeFragment fragment;

    public CameraPlayerListener(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayStateChanged(int state) {
        if (state == 4) {
            CameraData data = fragment.cameraDataManager.getLastData();
            // With no camera data yet there is nowhere to store the position, so the state change
            // is ignored.
            if (data == null) return;
            data.setVideoPlayProgress(fragment.duetPlayer.getCurrentPosition());
        }
    }

    /**
     * Net status and play events are forwarded to PlayerEventListener's defaults.
     */
    @Override
    public void onNetStatus(Bundle bundle) {
        PlayerEventListener.super.onNetStatus(bundle);
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        PlayerEventListener.super.onPlayEvent(event, bundle);
    }
}
