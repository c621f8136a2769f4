// Stand-in for ExoPlayer 2's playback parameters (shortened name k0; not served by any registry reachable here):
// speed and pitch, handed to analytics listeners.
package com.google.android.exoplayer2;

public final class k0 {
    public final float speed;
    public final float pitch;

    public k0(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
