package com.dalveren.sz.mediaplayer.viewrender;

import com.dalveren.videorecorder.offlinerender.OfflineRender;

/**
 * Draws an overlay clip (loaded by RenderSourceLoader) over the player's frames: the renderer that
 * loaded, the player's video size that it is sized to, and the seek and end markers.
 */
public class FrameRenderer {
    public OfflineRender activeRenderer;
    public int videoWidth;
    public int videoHeight;
    /** -1 when unset. */
    public long seekTime = -1;
    public long endTime = -1;

    /** Releases and drops the active renderer, if any. */
    public void clearRender() {
        OfflineRender renderer = activeRenderer;
        activeRenderer = null;
        if (renderer != null) {
            renderer.release();
        }
    }
}
