// Stand-in for ExoPlayer 2's base renderer (shortened name q; not served by any registry reachable here): a renderer
// of one track type with the lifecycle calls its subclasses override. The stand-in player drives no renderer.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.g;

public abstract class q {
    /** 1 audio, 2 video, 3 text. */
    public final int trackType;

    protected q(int trackType) {
        this.trackType = trackType;
    }

    public int getTrackType() {
        return trackType;
    }

    public void onStarted() {
    }

    public void onStopped() {
    }

    public void onDisabled() {
    }

    public void render(long positionUs, long elapsedRealtimeUs) throws x {
    }

    public void handleMessage(int messageType, Object message) throws x {
    }

    /** Clear content is always supported; protected content needs a DRM session manager. */
    public static boolean supportsFormatDrm(g<?> drmSessionManager, Object drmInitData) {
        return drmInitData == null || drmSessionManager != null;
    }
}
