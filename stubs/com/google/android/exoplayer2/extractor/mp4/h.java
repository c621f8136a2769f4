// Stand-in for ExoPlayer 2's parsed PSSH box (shortened name h; not served by any registry reachable here): its DRM
// system id (a), version and data.
package com.google.android.exoplayer2.extractor.mp4;

import java.util.UUID;

public final class h {
    public final UUID a;
    public final int b;
    public final byte[] c;

    public h(UUID uuid, int version, byte[] schemeData) {
        this.a = uuid;
        this.b = version;
        this.c = schemeData;
    }
}
