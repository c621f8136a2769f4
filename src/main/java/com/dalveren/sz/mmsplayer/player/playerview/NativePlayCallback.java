package com.dalveren.sz.mmsplayer.player.playerview;

import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

/** A player's playback states as its view hears them: progress in the same unit as duration. */
public interface NativePlayCallback {
    void onPause();

    void onEnd();

    void onError(int errCode, String errMsg);

    void onBuffering();

    void onBufferEnd();

    void onPlaying();

    void onFirstFrameReady();

    void onProgress(int duration, int position);

    void onVideoUrlChanged(UrlResult urlResult);
}
