package com.velviria.player;

import android.view.View;

/**
 * A view the MMC player renders into: it takes the video's size and rotation, sizes itself by the
 * render mode (0 fill, 1 fit) and can take a snapshot.
 */
public interface IMMCAVPlayerView {
    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoRotation(int videoRotation);

    void setVideoSizeAndRotation(int videoWidth, int videoHeight, int rotation);

    void setRenderMode(int renderMode);

    void setRenderOrientation(int orientation);

    void setRenderRotation(int rotation);

    void setRenderModeAndRotation(int renderMode, int rotation);

    void setRenderModeAndOrientation(int renderMode, int orientation);

    View getView();

    void setPlayer(MMCMediaPlayer player);

    void snapshot(SnapshotListener listener);

    void release();
}
