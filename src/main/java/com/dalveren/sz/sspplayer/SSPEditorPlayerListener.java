/*
 * Translates editor player callbacks into BasePlayer listener events on the owner VideoPlayer.
 * Each callback reads owner.listener afresh and skips delivery when it is null.
 * onPlayerStateChanged shares the ready, seeking, playing and prepared flags with the owner. It
 * reads them to choose which events fire and whether the controller plays or pauses, and clears
 * ready, seeking and prepared once the state-104 branch has used them.
 */
package com.dalveren.sz.sspplayer;

import android.os.Bundle;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.player.base.BasePlayer;
import com.dalveren.sz.sspeditor.SSPEditorPlayerController;
import com.dalveren.sz.sspeditor.SSPEditorPlayerEventListener;

public final class SSPEditorPlayerListener implements SSPEditorPlayerEventListener {
    /**
     * Its listener and flags are read at each callback, so changes the owner makes take effect on
     * the next one.
     */
    public final VideoPlayer owner;
    public final SSPEditorPlayerController controller;

    public SSPEditorPlayerListener(VideoPlayer owner, SSPEditorPlayerController controller) {
        this.owner = owner;
        this.controller = controller;
    }

    @Override
    public void onError(int errCode, String msg) {
        PlayerUtils.logTagged("SSPVideoPlayer", "onError, errCode:" + errCode + ", msg:" + msg, true);
        BasePlayer.PlayerListener listener = owner.listener;
        if (listener != null) {
            // Only the fact of the error is forwarded; errCode and msg reach the log alone.
            listener.onError();
        }
    }

    @Override
    public void onPlayerStateChanged(int state) {
        // State 107 returns before any logging or event.
        if (state == 107) {
            return;
        }
        // State 109 skips the log, and since it matches no case and is not in the list below, it
        // produces nothing else.
        if (state != 109) {
            PlayerUtils.logTagged("SSPVideoPlayer", "onPlayerStateChange state:" + state + ", player status:" + controller.getCurrentStatus() + ", autoPlay:" + owner.playing + ", player:" + controller, true);
        }
        boolean isPlaying = false;
        BasePlayer.PlayerListener listener = owner.listener;
        // These states are also reported to the listener together with the current playing flag
        boolean shouldUpdatePayStatus = state == 101
                || state == 103
                || state == 104
                || state == 102
                || state == 106
                || state == 108;
        switch (state) {
            case 101:
                owner.ready = true;
                if (listener != null) {
                    listener.onPlayEvent(2007, null);
                }
                break;
            case 102:
                // isPlaying stays false unless the controller reports status 1005, so the 3911
                // bundle carries true only on this path.
                if (controller.getCurrentStatus() == 1005) {
                    if (listener != null) {
                        listener.onPlayEvent(2004, null);
                    }
                    isPlaying = true;
                }
                break;
            case 103:
                if (listener != null) {
                    listener.onPlayEvent(3902, null);
                }
                break;
            case 104:
                // Event 2014 fires only if a state 101 set ready or the owner set seeking; both
                // are cleared right after, so a repeated 104 emits it again only after one of them
                // is set anew.
                if (owner.ready || owner.seeking) {
                    if (listener != null) {
                        listener.onPlayEvent(2014, null);
                    }
                }
                owner.ready = false;
                owner.seeking = false;
                if (owner.playing) {
                    PlayerUtils.logTagged("SSPVideoPlayer", "player play when ready", true);
                    controller.play();
                } else {
                    PlayerUtils.logTagged("SSPVideoPlayer", "player pause when ready", true);
                    controller.pause();
                }
                // prepared makes onPlayStart fire once, because it is cleared by the first 104
                // that sees it.
                if (owner.prepared) {
                    if (listener != null) {
                        listener.onPlayStart();
                    }
                    owner.prepared = false;
                }
                break;
            case 106:
                if (listener != null) {
                    listener.onPlayEnd();
                }
                break;
            case 108:
                if (listener != null) {
                    listener.onError();
                }
                break;
        }
        // Trace: state 101 emits 2007, then 3911 with KEY_ISPLAYING false; state 102 with status
        // 1005 emits 2004, then 3911 with true.
        if (shouldUpdatePayStatus && listener != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_ISPLAYING", isPlaying);
            listener.onPlayEvent(3911, bundle);
        }
    }

    @Override
    public void onProgressUpdate(float v) {
        BasePlayer.PlayerListener listener = owner.listener;
        if (listener != null) {
            // Each progress update becomes event 3913 with no bundle.
            listener.onPlayEvent(3913, null);
        }
    }
}
